package symantec.itools.awt;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * Stand-in for the Visual Cafe 3D label, whose library is not to be had: its text inside a bevel,
 * lowered for bevel style 0 and raised otherwise, aligned left (0), centred (1) or right (2).
 */
public class Label3D extends Panel
{
    String text = "";
    int bevelStyle, alignStyle;

    public void setText(String text) throws PropertyVetoException
    {
        this.text = text;
        repaint();
    }

    public void setBevelStyle(int bevelStyle) throws PropertyVetoException
    {
        this.bevelStyle = bevelStyle;
        repaint();
    }

    public void setAlignStyle(int alignStyle) throws PropertyVetoException
    {
        this.alignStyle = alignStyle;
        repaint();
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getBackground());
        g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, bevelStyle != 0);
        g.setColor(getForeground());
        g.drawString(text, 4 + (getWidth() - 8 - fm.stringWidth(text)) * alignStyle / 2,
                     (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
    }
}
