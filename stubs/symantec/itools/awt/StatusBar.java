package symantec.itools.awt;

import java.awt.Color;
import java.beans.PropertyVetoException;

/**
 * Stand-in for the Visual Cafe status bar, whose library is not to be had: a bevelled line of text
 * in its own colour.
 */
public class StatusBar extends Label3D
{
    public void setStatusText(String text) throws PropertyVetoException
    {
        setText(text);
    }

    public void setStatusTextColor(Color color) throws PropertyVetoException
    {
        setForeground(color);
    }
}
