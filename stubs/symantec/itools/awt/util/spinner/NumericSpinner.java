package symantec.itools.awt.util.spinner;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * Stand-in for the Visual Cafe numeric spinner, whose library is not to be had: a number field with
 * up and down arrows that step by the increment within min..max. When it is not editable only the
 * arrows change the number.
 */
public class NumericSpinner extends Panel
{
    static final int ARROWS_WIDTH = 14;

    TextField field = new TextField("0");
    int current, increment = 1, min = 0, max = Integer.MAX_VALUE;

    Canvas arrows = new Canvas()
    {
        public void paint(Graphics g)
        {
            int w = getWidth(), h = getHeight() / 2;
            g.fillPolygon(new int[] {2, w / 2, w - 2}, new int[] {h - 3, 3, h - 3}, 3);
            g.fillPolygon(new int[] {2, w / 2, w - 2}, new int[] {h + 3, 2 * h - 3, h + 3}, 3);
        }
    };

    public NumericSpinner()
    {
        add(field);
        add(arrows);
        arrows.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent event)
            {
                // A number typed into an editable field is where the step starts from.
                try {
                    current = Integer.parseInt(field.getText().trim());
                } catch (NumberFormatException e) {
                }
                showValue(current + (event.getY() < arrows.getHeight() / 2 ? increment : -increment));
            }
        });
    }

    // Callers give the spinner a null layout, so it places its own parts.
    public void doLayout()
    {
        field.setBounds(0, 0, getWidth() - ARROWS_WIDTH, getHeight());
        arrows.setBounds(getWidth() - ARROWS_WIDTH, 0, ARROWS_WIDTH, getHeight());
    }

    void showValue(int value)
    {
        current = Math.max(min, Math.min(max, value));
        field.setText(String.valueOf(current));
    }

    public void setCurrent(int value) throws PropertyVetoException
    {
        showValue(value);
    }

    public void setIncrement(int increment) throws PropertyVetoException
    {
        this.increment = increment;
    }

    public void setMin(int min) throws PropertyVetoException
    {
        this.min = min;
        showValue(current);
    }

    public void setMax(int max) throws PropertyVetoException
    {
        this.max = max;
        showValue(current);
    }

    public void setEditable(boolean editable) throws PropertyVetoException
    {
        field.setEditable(editable);
    }

    public String getCurrentText()
    {
        return field.getText();
    }
}
