/*
 * Hosts the klient applet in AppletViewer, its parameters given as name=value strings, against a
 * server started in applet mode, and checks login, bought information, decisions, restart and stop
 * through the windows the applet opens. The last three tests build wdecyzje, wkupno and zbior on
 * their own: a window given parent passes its result there, and the test reads it from posted.
 * Helpers fill the decision form, press its confirm button and read its message in one step, and
 * find buttons and first labels by component position.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

/**
 * The applet in its host, against the stand-in server in the applet's protocol; and the rules its
 * windows rest on.
 */
public class klientTest extends Ui
{
   // the last event a window posted to its parent
   Event posted;
   /**
    * Keeps the event instead of passing it up and reports it handled; each test gets a new
    * instance, so posted stays null until a window posts something.
    */
   Label parent = new Label()
   {
      public boolean postEvent(Event e)
      {
         posted = e;
         return true;
      }
   };

   /**
    * The applet's parameter names, not Game's; true puts the server in applet mode, here always
    * for four quarters.
    */
   String[] startServer(int firms) throws Exception
   {
      return new String[] {"SERVER_ADDRESS=127.0.0.1", "SERVER_SOCKET=" + startServer(firms, 4, true), "DELAY=100"};
   }

   // The number typed and Enter pressed.
   static void type(klient k, String number) throws Exception
   {
      k.tf.setText(number);
      Ui.press(k.tf);
   }

   static klient login(String args[], int number) throws Exception
   {
      klient k = new AppletViewer(args).aplet;
      type(k, "" + number);
      return k;
   }

   /**
    * values[i] goes into tf[13-i], so DECISION's first value lands in tf[13] and its twelfth in
    * tf[2].
    */
   static void fill(wdecyzje w, String... values)
   {
      for(int i=0;i<values.length;i++)
         w.tf[13-i].setText(values[i]);
   }

   // ZATWIERDŹ pressed; what the form's message line says right after.
   static String confirm(wdecyzje w) throws Exception
   {
      // The press and the read of the message line run as one task on the event thread, so the
      // text read is the one the handler left.
      String said[] = new String[1];
      Button b = (Button)w.pnl[1].getComponent(0);
      EventQueue.invokeAndWait(() -> {
         b.dispatchEvent(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, b.getLabel()));
         said[0] = w.lab.getText();
      });
      return said[0];
   }

   /**
    * The 25 is the fraction in percent, sent as 0.25; the 2 at index 9 is the answer field, sent
    * as an int.
    */
   static final String DECISION[] = {"500", "600", "5.5", "1", "2", "3", "4", "25", "6", "2", "7", "8"};

   static Button button(wkupno w, int i)
   {
      // The window's fourth component holds its buttons; index 0 takes the chosen numbers and
      // index 1 closes the window without them.
      return (Button)((Panel)w.getComponent(3)).getComponent(i);
   }

   static void enter(wkupno w, String number) throws Exception
   {
      w.tf.setText(number);
      Ui.dispatch(w.tf, new KeyEvent(w.tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
   }

   static String firstLabel(Frame w, int panel)
   {
      // Panels are counted from the end: 0 is the window's last component, 1 the one before it.
      return ((Label)((Container)w.getComponent(w.getComponentCount()-1-panel)).getComponent(0)).getText();
   }

   /**
    * Numbers are 0-based here, so number 1 is shown as Firma 2; the field is hidden and b1 and b2
    * take the first two places.
    */
   @Test
   public void loginOpensTheWindowsAndTheButtons() throws Exception
   {
      klient k = login(startServer(2), 1);

      assertTrue(k.wwyn.isShowing() && k.wf.isShowing() && k.wdec.isShowing());
      assertEquals("> WYNIKI <   wła¶ciciel : Firma 2   kwartał : 0", k.wwyn.getTitle());
      assertEquals(" gotówka : 10000.0", firstLabel(k.wf, 1));
      assertSame(k.b1, k.getComponent(0));
      assertSame(k.b2, k.getComponent(1));
      assertFalse(k.tf.isShowing());
   }

   @Test
   public void loginErrorsAreShownInTheLabel() throws Exception
   {
      String args[] = startServer(2);
      klient k = new AppletViewer(args).aplet;
      type(k, "abc");
      assertEquals("tekst nie jest liczb¥", k.l2.getText());
      // With two firms only 0 and 1 are accepted.
      type(k, "7");
      assertEquals("numer powinien być liczb± z zakresu : 0 .. 1", k.l2.getText());

      klient other = login(args, 1);
      fill(other.wdec, DECISION);
      confirm(other.wdec);
      // Number 1 has already decided, so logging in as it again is refused.
      type(k, "1");
      assertEquals(" decyzja jest juz podjeta ", k.l2.getText());

      // the server waits for that connection's decision
      Socket s = serving(3);
      type(k, "0");
      assertEquals(" serwer jest w trakcie wykonywania uslugi dla gracza o tym samym numerze ", k.l2.getText());
      s.close();
      assertNull(k.wwyn);

      // no server: nothing opens and the number field stays
      stopServer();
      type(k, "0");
      assertNull(k.wdec);
      assertTrue(k.tf.isShowing());
   }

   @Test
   public void aMissingOrBadParameterDisablesTheApplet() throws Exception
   {
      // Only a bad SERVER_SOCKET is given: the applet is disabled and one message is printed for
      // each of the three parameters.
      klient k = new AppletViewer(new String[] {"SERVER_SOCKET=x"}).aplet;
      assertFalse(k.isEnabled());
      String o = out.toString();
      assertTrue(o, o.contains("brak adresu servera") && o.contains("nieprawidłowy numer gniazda")
                    && o.contains("brak warto¶ci czasu oczekiwania"));
      assertTrue(new AppletViewer(startServer(1)).aplet.isEnabled());
   }

   @Test
   public void boughtInfoOpensAWindowAFirmAndCancelBuysNothing() throws Exception
   {
      klient k = login(startServer(3), 0);
      Ui.press(k.b1);
      wkupno w = k.wk;
      assertTrue(w.isShowing());
      // For three firms 3 is out of range, so it stays in the field; 2 and 1 are taken and the
      // list shows them in order.
      enter(w, "2");
      enter(w, "3");
      assertEquals("3", w.tf.getText());
      enter(w, "1");
      assertEquals("1\n2\n", w.ta.getText());
      Ui.press(button(w, 0));

      assertNull(k.wk);
      assertFalse(w.isDisplayable());
      // the records fill the slots from their count down to 1
      assertEquals(" numer firmy : 1", firstLabel(k.wki[2], 0));
      assertEquals(" numer firmy : 2", firstLabel(k.wki[1], 0));
      assertNull(k.wki[3]);
      // The server records 200.0 for this purchase; the cancel, close and empty choice that follow
      // leave it unchanged.
      assertEquals(200.0, server.f[0].infoKoszt, 0);

      Ui.press(k.b1);
      w = k.wk;
      Ui.press(button(w, 1));
      assertNull(k.wk);
      assertFalse(w.isDisplayable());
      Ui.press(k.b1);
      w = k.wk;
      // closed once its field has focus, as after typing
      Ui.waitFor(() -> {
         // Focus may not move at once, so it is asked for again until the field has it.
         k.wk.tf.requestFocus();
         return k.wk.tf.isFocusOwner();
      });
      Ui.close(w);
      assertNull(k.wk);
      assertFalse(w.isDisplayable());
      // nothing chosen buys nothing, and the button opens a new window again
      Ui.press(k.b1);
      Ui.press(button(k.wk, 0));
      assertNull(k.wk);
      assertEquals(200.0, server.f[0].infoKoszt, 0);
   }

   @Test
   public void aDecisionIsSentAndTheNextQuarterOpensWhenTheOthersHaveDecided() throws Exception
   {
      String args[] = startServer(2);
      klient a = login(args, 0), b = login(args, 1);
      wdecyzje form = a.wdec;
      fill(form, DECISION);
      confirm(form);

      // Confirming disposes the form; the results window stays closed while firm 1 waits, checked
      // after 300 ms.
      assertFalse(form.isDisplayable());
      assertArrayEquals(new double[] {500, 600, 5.5, 1, 2, 3, 4, 0.25, 6, 2, 7, 8}, server.f[0].d, 0);
      Thread.sleep(300);
      assertNull(a.wwyn);

      fill(b.wdec, DECISION);
      confirm(b.wdec);
      // Firm 1's new form opens only after firm 2 confirms; its results show quarter 1 and the 500
      // decided.
      Ui.waitFor(() -> a.wdec != null);
      assertTrue(a.wwyn.getTitle().endsWith("kwartał : 1"));
      assertEquals(" produkcja realna : 500", firstLabel(a.wwyn, 1));
   }

   @Test
   public void restartClosesEveryWindowAndAsksForTheNumberAgain() throws Exception
   {
      String args[] = startServer(2);
      klient k = login(args, 0), other = login(args, 1);
      Frame before = k.wwyn;
      fill(k.wdec, DECISION);
      confirm(k.wdec);
      fill(other.wdec, DECISION);
      confirm(other.wdec);
      Ui.waitFor(() -> k.wdec != null && other.wdec != null);
      assertTrue(before.isShowing());
      Frame after[] = {k.wwyn, k.wf, k.wdec};

      // b2 disposes every window, old and new, and brings back the empty number field.
      Ui.press(k.b2);
      assertFalse(before.isDisplayable());
      for(Frame w : after)
         assertFalse(w.isDisplayable());
      assertTrue(k.tf.isShowing());
      assertEquals("", k.tf.getText());

      // restarted while the timer waits for the other firm: its quarter opens nothing here
      type(k, "0");
      fill(k.wdec, DECISION);
      confirm(k.wdec);
      Ui.press(k.b2);
      fill(other.wdec, DECISION);
      confirm(other.wdec);
      Ui.waitFor(() -> other.wdec != null);
      Thread.sleep(500);
      assertNull(k.wdec);
      assertTrue(k.tf.isShowing());
   }

   @Test
   public void stoppingTheAppletClosesEveryWindow() throws Exception
   {
      klient k = login(startServer(2), 0);
      Ui.press(k.b1);
      enter(k.wk, "1");
      Ui.press(button(k.wk, 0));
      Ui.press(k.b1);
      Frame windows[] = {k.wwyn, k.wf, k.wdec, k.wk, k.wki[1]};

      // stop disposes all five, including the buy window and the record window it opened.
      k.stop();
      for(Frame w : windows)
         assertFalse(w.isDisplayable());
   }

   @Test
   public void theDecisionFormNamesTheBadFieldAndWritesInTheServersOrder() throws Exception
   {
      wdecyzje w = new wdecyzje(parent);
      String names[] = {"produkcja", "jakość", "cena", "promocja w dziennikach", "promocja w tygodnikach",
                        "promocja w radio", "promocja w TV", "frakcja zysku zatrzymanego", "nakłady na badania",
                        "odpowiedź na żądania zw. zaw.", "wpłata na lokate", "wypłata z lokaty"};
      String bad[] = {"-1", "1.5", "x", "-1", "-1", "-1", "-1", "101", "-1", "5", "-1", "-1"};
      // Each pass starts from valid values and spoils only field i, so the message must name that
      // field, leave it editable and post nothing; for example 1.5 in the second field or 101 in
      // the fraction.
      for(int i=0;i<names.length;i++)
      {
         fill(w, DECISION);
         w.tf[13-i].setText(bad[i]);
         assertEquals("błąd w polu : " + names[i], confirm(w));
         assertTrue(w.tf[13-i].isEditable());
         assertNull(posted);
      }
      fill(w, DECISION);
      // tf[4] is the answer field, DECISION index 9, which refuses 0 as well as 5.
      w.tf[4].setText("0");
      assertEquals("błąd w polu : odpowiedź na żądania zw. zaw.", confirm(w));

      fill(w, DECISION);
      assertEquals("", confirm(w));
      assertEquals("decyzja", posted.arg);
      assertFalse(w.tf[2].isEditable());
      ByteArrayOutputStream sent = new ByteArrayOutputStream();
      // wyslij writes two ints, seven doubles with the fraction as 0.25, the answer as an int and
      // two more doubles; available being 0 shows nothing more follows.
      w.wyslij(new DataOutputStream(sent));
      DataInputStream we = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
      assertEquals(500, we.readInt());
      assertEquals(600, we.readInt());
      for(double v : new double[] {5.5, 1, 2, 3, 4, 0.25, 6})
         assertEquals(v, we.readDouble(), 0);
      assertEquals(2, we.readInt());
      assertEquals(7, we.readDouble(), 0);
      assertEquals(8, we.readDouble(), 0);
      assertEquals(0, we.available());
      assertFalse(w.isDisplayable());
   }

   @Test
   public void theBuyWindowTakesTheAreasNumbersInRangeOnce() throws Exception
   {
      wkupno w = new wkupno(parent, 5);
      // Non-numbers and numbers outside 0 to 4 are dropped and the repeated 3 counts once, leaving
      // 0, 3 and 4.
      w.ta.setText("3\nx\n0\n3\n5\n-1\n4");
      Ui.press(button(w, 0));
      zbior z = (zbior)posted.arg;
      assertEquals(3, z.ile());
      assertEquals("\n 0 3 4\n", z.toString());

      w = new wkupno(parent, 5);
      w.ta.setText("9\n");
      Ui.press(button(w, 0));
      // nothing in range: the window still answers, with no set
      assertSame(w, posted.target);
      assertNull(posted.arg);
   }

   @Test
   public void theSetKeepsNumbersAndGivesThemInOrder()
   {
      zbior z = new zbior();
      for(int n : new int[] {37, 3, 255, 37})
         z.ustaw(n);
      assertTrue(z.czytaj(37) && z.czytaj(3) && z.czytaj(255));
      assertFalse(z.czytaj(36) || z.czytaj(53) || z.czytaj(0));
      assertEquals(3, z.ile());
      assertEquals(3, z.nxt());
      assertEquals(37, z.nxt());
      assertEquals(255, z.nxt());
      // After the largest member nxt gives 256, then starts again from the smallest.
      assertEquals(256, z.nxt());
      assertEquals(3, z.nxt());
      z.nxt();
      // ile also restarts the walk, so the next nxt gives 3 again rather than 255.
      assertEquals(3, z.ile());
      assertEquals(3, z.nxt());
   }
}
