/*
 * Screen2 that can be started, stopped, asked whether it runs, and updated with an absolute time.
 */
package unnamed;

public interface Scheduled extends Screen2
{
    void start();

    boolean isRunning();

    void stop();
    
    void update(long currentTime);
}
