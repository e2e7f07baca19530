/*
 * Sprite that can carry an Animation and advances it on each update, changing the shown frame only
 * when the animation reports a change. The copy constructor builds a sprite from the source and,
 * if the source has an animation, gives the copy the animation's copyAt result for the given
 * frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Cursor extends Sprite implements GameObserver
{
    private Animation animation;    

    public Cursor(Image image, int frameWidth, int frameHeight)
    {
        super(image, frameWidth, frameHeight);        
    }

    public Cursor(Cursor sprite, int frame)
    {
        super(sprite);        
        if(sprite.animation != null)
        {
            setAnimation(sprite.animation.copyAt(frame));
        }
    }
    
    public void setAnimation(Animation aAnimation)
    {
        animation = aAnimation;        
        // The sequence is set before setFrame because a Sprite checks the frame index against its
        // current frame sequence.
        setFrameSequence(animation.getSequence());
        setFrame(animation.getFrameIndex());
    }
                    
    public void update(int elapsed)
    {
        if(animation != null)
        {
            animation.advance(elapsed);
            if(animation.isFrameChanged())
            {
                setFrame(animation.getFrameIndex());
            }            
        }
    }           
}
