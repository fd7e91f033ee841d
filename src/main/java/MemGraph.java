import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A graph that remembers every value added, one per quarter, and draws them in order as a line
 * scaled to their range, under its title and the latest value.
 */
public class MemGraph extends Canvas
{
   String title;
   Vector values = new Vector();

   public MemGraph(String title)
   {
      this.title = title;
   }

   public void addValue(double value)
   {
      values.addElement(new Double(value));
      repaint();
   }

   public void paint(Graphics g)
   {
      FontMetrics fm = g.getFontMetrics();
      int w = getSize().width, h = getSize().height, top = 2*fm.getHeight();
      int n = values.size();
      double min = 0.0, max = 0.0, v;
      int x, y, lastX = 0, lastY = 0;

      g.setColor(Color.white);
      g.fillRect(0, top, w-1, h-top-1);
      g.setColor(Color.black);
      g.drawRect(0, top, w-1, h-top-1);
      g.drawString(title, 2, fm.getAscent());
      if(n == 0)
         return;

      for(int i=0;i<n;i++)
      {
         v = ((Double)values.elementAt(i)).doubleValue();
         if(i == 0 || v < min) min = v;
         if(i == 0 || v > max) max = v;
      }
      // A flat line is drawn across the middle.
      if(max == min)
      {
         min -= 1.0;
         max += 1.0;
      }

      g.setColor(Color.blue);
      for(int i=0;i<n;i++)
      {
         v = ((Double)values.elementAt(i)).doubleValue();
         x = (n == 1) ? w/2 : 4 + i*(w-8)/(n-1);
         y = h - 4 - (int)((v-min)*(h-top-8)/(max-min));
         if(i > 0)
            g.drawLine(lastX, lastY, x, y);
         g.fillOval(x-2, y-2, 5, 5);
         lastX = x;
         lastY = y;
      }
      g.drawString("" + Math.round(100.0*((Double)values.lastElement()).doubleValue())/100.0,
                   2, fm.getHeight() + fm.getAscent());
   }
}
