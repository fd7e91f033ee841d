package symantec.itools.awt;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * Stand-in for the Visual Cafe tab panel, whose library is not to be had. Its labels are drawn as
 * tabs of equal width along the top; only the child with the index of the current tab is visible,
 * and a click on a tab makes it current. Children keep the bounds their callers give them.
 */
public class TabPanel extends Panel
{
    static final int TAB_HEIGHT = 24;

    String labels[] = {};
    int current;

    public TabPanel()
    {
        setLayout(null);
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                if (event.getY() < TAB_HEIGHT && labels.length > 0)
                    showPanel(event.getX() * labels.length / getWidth());
            }
        });
    }

    public void setPanelLabels(String labels[]) throws PropertyVetoException
    {
        this.labels = labels;
        repaint();
    }

    public void setCurrentPanelNdx(int ndx) throws PropertyVetoException
    {
        showPanel(ndx);
    }

    void showPanel(int ndx)
    {
        current = ndx;
        Component children[] = getComponents();
        for (int i = 0; i < children.length; i++)
            children[i].setVisible(i == current);
        repaint();
    }

    protected void addImpl(Component comp, Object constraints, int index)
    {
        super.addImpl(comp, constraints, index);
        showPanel(current);
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        int w = getWidth() / Math.max(labels.length, 1);
        g.setColor(getBackground().darker());
        g.drawRect(0, TAB_HEIGHT, getWidth() - 1, getHeight() - TAB_HEIGHT - 1);
        for (int i = 0; i < labels.length; i++)
        {
            g.setColor(i == current ? getBackground().brighter() : getBackground());
            g.fillRect(i * w, 0, w - 2, TAB_HEIGHT);
            g.setColor(getBackground().darker());
            g.drawRect(i * w, 0, w - 2, TAB_HEIGHT);
            g.setColor(getForeground());
            g.drawString(labels[i], i * w + (w - fm.stringWidth(labels[i])) / 2, (TAB_HEIGHT + fm.getAscent()) / 2);
        }
    }
}
