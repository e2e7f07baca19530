/*
 * Paints a rectangular frame onto a Graphics, with an optional color fill under an optional
 * border. When setImages has supplied both a corner and an edge image, the border is built by
 * tiling rotated copies of those images. Otherwise it is drawn as three nested one-pixel
 * rectangles. The public fields hold the geometry and style and are read afresh on each paint, so
 * callers can move or restyle the frame between paints. paint puts back the caller's color, clip
 * and translation once it has drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class SelectionFrame {

    /**
     * True only when both images are non-null; this chooses the image border over the
     * plain-rectangle border.
     */
    private boolean imagesLoaded;
    private Image cornerImage, edgeImage;

    public int x;
    public int y;
    public int width;
    public int height;

    public int marginX;
    public int marginY;

    public boolean bordered;
    public int borderColor;
    public boolean filled;
    public int fillColor;
    public boolean visible;

    public SelectionFrame(int x, int y, int width, int height, int marginX, int marginY, boolean bordered, int borderColor, boolean filled, int fillColor, boolean visible) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.marginX = marginX;
        this.marginY = marginY;
        this.bordered = bordered;
        this.borderColor = borderColor;
        this.filled = filled;
        this.fillColor = fillColor;
        this.visible = visible;
    }

    public void setImages(Image cornerImage, Image edgeImage) {
        this.cornerImage = cornerImage;
        this.edgeImage = edgeImage;
        // Passing null for either image turns image borders off again, so paint falls back to the
        // rectangles.
        this.imagesLoaded = this.cornerImage != null && this.edgeImage != null;
    }

    public void paint(Graphics gr) {
        if(filled) {
            // The color is saved and restored so the caller's Graphics keeps its current color
            // after the fill.
            int saveColor = gr.getColor();
            gr.setColor(fillColor);
            gr.fillRect(x, y, width, height);
            gr.setColor(saveColor);
        }

        if(bordered) {
            if(imagesLoaded) {
                // The clip is narrowed to the frame so that edge tiles overrunning the last step
                // are cut off. The translation lets the drawing use coordinates relative to the
                // frame. Both are undone after the corners are drawn.
                int cx = gr.getClipX(), cy = gr.getClipY(), cw = gr.getClipWidth(), ch = gr.getClipHeight();
                gr.setClip(x, y, width, height);
                gr.translate(x, y);

                int edgeWidth = edgeImage.getWidth();
                int edgeHeight = edgeImage.getHeight();

                // DRAW THE EDGES ON TOP/BOTTOM
                int stopAt = width - cornerImage.getWidth();
                // The loop steps by the edge width while i is at most the width minus the corner
                // width. For example, width 40, corner 8 and edge 8 give i = 0, 8, 16, 24, 32,
                // which is five tiles.
                for(int i = 0; i <= stopAt; i += edgeWidth) {
                    gr.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, Sprite.TRANS_NONE, i, 0, 0);
                    // Rotated 180 degrees and anchored by its bottom at height, so the bottom
                    // strip lies inside the frame.
                    gr.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, Sprite.TRANS_ROT180, i, height, Graphics.BOTTOM|Graphics.LEFT);
                }
                stopAt = height - cornerImage.getWidth();

                // DRAW THE EDGES ON LEFT/RIGHT
                for(int i = 0; i <= stopAt; i += edgeWidth) {
                    gr.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, Sprite.TRANS_ROT270, 0, i, 0);
                    // After a 90-degree turn a tile is edgeHeight wide, so x = width - edgeHeight
                    // puts the right strip flush with the right side.
                    gr.drawRegion(edgeImage, 0, 0, edgeWidth, edgeHeight, Sprite.TRANS_ROT90, width - edgeHeight, i, 0);
                }

                // DRAW THE CORNERS
                gr.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_NONE, 0, 0, 0);
                gr.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_ROT90, width, 0, Graphics.TOP|Graphics.RIGHT);
                gr.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_ROT180, width, height, Graphics.BOTTOM|Graphics.RIGHT);
                gr.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), Sprite.TRANS_ROT270, 0, height, Graphics.BOTTOM|Graphics.LEFT);

                gr.translate(-x, -y);
                gr.setClip(cx, cy, cw, ch);
            } else {
                // drawRect spans w+1 pixels, so with width 10 the three rings cover x..x+9,
                // x-1..x+10 and x-2..x+11. The middle ring uses the fill color, or 0 when
                // unfilled. The outer two rings therefore lie outside the frame.
                int saveColor = gr.getColor();
                gr.setColor(borderColor);
                gr.drawRect(x, y, width - 1, height - 1);
                gr.setColor((filled ? fillColor : 0));
                gr.drawRect(x - 1, y - 1, width + 1, height + 1);
                gr.setColor(borderColor);
                gr.drawRect(x - 2, y - 2, width + 3, height + 3);
                gr.setColor(saveColor);
            }

        }
    }
}
