package symantec.itools.awt;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Stand-in for the Visual Cafe border panel, whose library is not to be had: a panel inside an
 * etched frame.
 */
public class BorderPanel extends Panel
{
    public Insets getInsets()
    {
        return new Insets(4, 4, 4, 4);
    }

    public void paint(Graphics g)
    {
        g.setColor(getBackground());
        g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, false);
        g.draw3DRect(1, 1, getWidth() - 3, getHeight() - 3, true);
    }
}
