package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Graphics;

/**
 * Stand-in for the Visual Cafe horizontal line, whose library is not to be had: an etched line
 * across its width.
 */
public class HorizontalLine extends Canvas
{
    public void paint(Graphics g)
    {
        g.setColor(getBackground().darker());
        g.drawLine(0, 0, getWidth(), 0);
        g.setColor(getBackground().brighter());
        g.drawLine(0, 1, getWidth(), 1);
    }
}
