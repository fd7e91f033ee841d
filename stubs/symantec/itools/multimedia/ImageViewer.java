package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

/**
 * Stand-in for the Visual Cafe image viewer, whose library is not to be had: paints the picture at
 * its URL scaled to the viewer's size, and prefers the picture's own size.
 */
public class ImageViewer extends Canvas
{
    BufferedImage image;

    public void setURL(URL url) throws PropertyVetoException
    {
        try {
            image = ImageIO.read(url);
        } catch (IOException e) {
            image = null;
        }
        repaint();
    }

    // This viewer has one style: the picture scaled to fit.
    public void setStyle(int style) throws PropertyVetoException
    {
    }

    public Dimension getPreferredSize()
    {
        return image == null ? new Dimension(0, 0) : new Dimension(image.getWidth(), image.getHeight());
    }

    public void paint(Graphics g)
    {
        if (image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
}
