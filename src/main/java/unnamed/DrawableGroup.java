/*
 * Keeps an ordered, growable list of Screen2 drawables and paints the active ones inside its own
 * clip rectangle. add moves an item to the end, so each item appears at most once. paint walks the
 * list from the end, so the most recently added item is drawn first and earlier items cover it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DrawableGroup {
	private int count;
	private Screen2[] items;
	private int x;
	private int y;
	private int width;
	private int height;
	public DrawableGroup() {
	this.items=new Screen2[8];
	setBounds(0,0,Integer.MAX_VALUE,Integer.MAX_VALUE);
	}
	public int getX() {
	return x;
	}
	public int getY() {
	return y;
	}
	public void add(Screen2 drawable) {
	remove(drawable);
	insert(drawable,count);
	}
	public void clear() {
	for(int i=count;--i>=0;) {
	items[i]=null;
	}
	count=0;
	}
	public void paint(Graphics graphics,int xTranslation,int yTranslation) {
	int prevClipX=graphics.getClipX();
	int prevClipY=graphics.getClipY();
	int prevClipWidth=graphics.getClipWidth();
	int prevClipHeight=graphics.getClipHeight();
	// Example: with x=10, y=20 and zero translation, drawable point (10,20) lands at the caller's
	// origin, and the clip becomes the caller's (0,0,width,height) intersected with the existing
	// clip.
	graphics.translate(xTranslation-x,yTranslation-y);
	graphics.clipRect(x,y,width,height);
	for(int i=count;--i>=0;) {
	Screen2 drawable=items[i];
	if(drawable.isActive()) drawable.paint(graphics);
	}
	// The translation is undone before setClip because the saved clip values are in the caller's
	// coordinates.
	graphics.translate(-xTranslation+x,-yTranslation+y);
	graphics.setClip(prevClipX,prevClipY,prevClipWidth,prevClipHeight);
	}
	public void setBounds(int x,int y,int width,int height) {
	if((width>=0)&&(height>=0)) {
	this.x=x;
	this.y=y;
	this.width=width;
	this.height=height;
	} else {
	throw new IllegalArgumentException();
	}
	}
	private void insert(Screen2 item,int index) {
	if(count==items.length) {
	Screen2[] newItems=new Screen2[count+4];
	System.arraycopy(items,0,newItems,0,count);
	System.arraycopy(items,index,newItems,index+1,count-index);
	items=newItems;
	} else {
	System.arraycopy(items,index,items,index+1,count-index);
	}
	items[index]=item;
	count++;
	}
	private void remove(Screen2 item) {
	if(item==null) {
	throw new NullPointerException();
	}
	for(int i=count;--i>=0;) {
	if(items[i]==item) {
	removeAt(i);
	}
	}
	}
	private void removeAt(int index) {
	System.arraycopy(items,index+1,items,index,count-index-1);
	items[--count]=null;
	}
}
