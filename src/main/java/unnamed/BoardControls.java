/*
 * Board input operations: relative and absolute cursor moves, revealing, flagging and a per-frame
 * tick, each given elapsed time.
 */
package unnamed;

public interface BoardControls
{
    boolean moveCursor(int dx, int dy, int elapsed);
    
    boolean moveCursorTo(int x, int y, int elapsed);
    
    void revealCell(int elapsed);    
    
    void toggleFlag(int currentStatus, int elapsed);

    void tick(int elapsed);
}
