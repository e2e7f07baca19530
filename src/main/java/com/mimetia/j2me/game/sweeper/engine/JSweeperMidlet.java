/*
 * MIDlet entry point that hands each platform lifecycle call to a GameRunner built in the
 * constructor. Starting resumes it, pausing pauses it, and destroying exits it and drops the
 * reference.
 */
package com.mimetia.j2me.game.sweeper.engine;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameRunner;

public class JSweeperMidlet extends MIDlet
{
    private GameRunner controller;

    public JSweeperMidlet() throws Exception
    {
        controller = new GameRunner(this);
    }

    public void startApp() throws MIDletStateChangeException
    {
        controller.resume();
    }

    public void pauseApp()
    {
        controller.pause();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        controller.exit();
        controller = null;
    }
}
