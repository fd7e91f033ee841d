import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A financial index: its title in the given font beside a scale, width pixels wide, from min to
 * max.
 */
public class Index extends Canvas
{
   String title;
   int width;
   double min, max;

   public Index(String title, int width, Font font, double min, double max)
   {
      this.title = title;
      this.width = width;
      this.min = min;
      this.max = max;
      setFont(font);
   }

   public void paint(Graphics g)
   {
      FontMetrics fm = g.getFontMetrics();
      int y = (getSize().height + fm.getAscent())/2;
      int x = getSize().width - width - fm.stringWidth("" + max) - 10;

      g.drawString(title, 5, y);
      g.drawString("" + min, x - fm.stringWidth("" + min) - 5, y);
      g.drawLine(x, y - 4, x + width, y - 4);
      g.drawLine(x, y - 8, x, y);
      g.drawLine(x + width, y - 8, x + width, y);
      g.drawString("" + max, x + width + 5, y);
   }
}
