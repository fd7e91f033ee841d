/*
 * Opens dlgBuyInfo without modality over a visible 800 by 600 frame, checks its checkboxes, label
 * and position, and that OK, Cancel and closing the window each hide it while it can be shown
 * again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

import org.junit.Test;

public class dlgBuyInfoTest
{
   @Test
   public void opensOverAFrameAndOkCancelOrClosingHidesIt() throws Exception
   {
      Frame frame = new Frame();
      frame.setBounds(0, 0, 800, 600);
      frame.setVisible(true);
      dlgBuyInfo dialog = new dlgBuyInfo(frame, "Zakup informacji", false);
      // The dialog is not modal, so show returns and the test waits until it is on screen.
      dialog.show();
      Ui.waitFor(dialog::isShowing);

      int boxes = 0;
      for(Component c : dialog.getComponents())
         if(c instanceof Checkbox)
            boxes++;
      assertEquals(10*10 + 3, boxes);
      assertTrue(dialog.labelAmount.isShowing());
      assertEquals(new Point(100, 80), dialog.getLocation());

      Ui.click(dialog.buttonOK);
      assertFalse(dialog.isVisible());
      dialog.show();
      Ui.click(dialog.buttonCancel);
      assertFalse(dialog.isVisible());
      dialog.show();
      Ui.close(dialog);
      assertFalse(dialog.isVisible());
      frame.dispose();
   }
}
