/*
 * Plays Game as its users would, through Ui's helpers, against a server each test starts on a free
 * loopback port. startServer turns a firm and quarter count into the three settings Game reads,
 * play logs a firm in through the start dialog and keeps its Game for stopTimers, and decide
 * commits for several firms at once. The tests then read the window's labels, graphs and panels,
 * the server's recorded decisions, the captured standard output, or the exit code and output of a
 * program run in a java process of its own.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Game as its players use it, against the stand-in server on a free loopback port.
 */
public class GameTest extends Ui
{
   /**
    * Every Game that play logged in during the current test; JUnit makes a new instance per test,
    * so it starts empty.
    */
   List<Game> games = new ArrayList<>();

   /**
    * Runs after each test and calls stop on the zg of each logged-in Game; a Game whose zg is
    * still null is skipped.
    */
   @After
   public void stopTimers()
   {
      for(Game g : games)
         if(g.zg != null)
            g.zg.stop();
   }

   /**
    * Settings for the server just started without the applet flag: loopback address, its listening
    * port, and DELAY=100, where a run without DELAY reports 2000.
    */
   String[] startServer(int firms, int quarters) throws Exception
   {
      return new String[] {"SERVER_IP=127.0.0.1", "SOCKET=" + startServer(firms, quarters, false), "DELAY=100"};
   }

   /**
    * login returns only once the start dialog is answered and Game's constructor has finished, so
    * the window is already filled.
    */
   Game play(int firm, String args[]) throws Exception
   {
      Game g = login(firm, args);
      games.add(g);
      return g;
   }

   // Sends the decisions and waits until the button is back, with the next quarter read.
   static void decide(Game... players) throws Exception
   {
      // All buttons are clicked before any wait, because the next quarter is computed only once
      // every firm has decided: waiting on the first firm before clicking the second would time
      // out.
      for(Game g : players)
         Ui.click(g.decisionCommitButton);
      for(Game g : players)
         Ui.waitFor(() -> g.decisionCommitButton.isEnabled());
   }

   /**
    * The text of the panel's i-th component, which must be a Label; in panelInfos index 0 is the
    * firm number line and 1 the name.
    */
   static String shown(Component panel, int i)
   {
      return ((Label)((java.awt.Container)panel).getComponent(i)).getText();
   }

   /**
    * Each bad setting ends Game with its own code: none at all gives 5 and prints the SERVER_IP
    * line, a non-numeric SOCKET 2, a non-numeric DELAY 4.
    */
   @Test
   public void settingsEndTheProgramWithTheirExitCodes() throws Exception
   {
      Object r[] = Ui.run("Game");
      assertEquals(5, r[0]);
      assertTrue((String)r[1], ((String)r[1]).contains("SERVER_IP=???"));
      assertEquals(2, Ui.run("Game", "SERVER_IP=127.0.0.1", "SOCKET=x")[0]);
      assertEquals(4, Ui.run("Game", "SERVER_IP=127.0.0.1", "DELAY=x")[0]);

      // SOCKET and DELAY have defaults; with no server listening the first read ends the program.
      ServerSocket free = new ServerSocket(0);
      // Closing the socket at once leaves a port that was just free with nothing listening on it.
      free.close();
      // Ui's main is run rather than Game's so that the start dialog gets answered; Ui itself
      // would exit with 99, so the 10 comes from Game.
      r = Ui.run("Ui", "SERVER_IP=127.0.0.1", "SOCKET=" + free.getLocalPort());
      assertEquals(10, r[0]);
      assertTrue((String)r[1], ((String)r[1]).contains("Network delay = 2000"));
   }

   /**
    * Firm 2 of 3: its own checkbox is index 1, the only one disabled; each graph holds quarter 0's
    * single value and no information is bought yet.
    */
   @Test
   public void loginFillsTheWindowFromTheFirstRead() throws Exception
   {
      Game g = play(2, startServer(3, 4));

      assertTrue(g.panelParameters.isVisible());
      assertEquals("Numer kwartału: 0", g.labelQuarter.getText());
      assertEquals("Nazwa firmy: Firma 2", g.labelCompany.getText());
      assertEquals("Maksymalna zdolnosc produkcyjna: 5000", g.lbMaxProd.getText());
      assertEquals("Numer kwartału: 0.  Firma: Firma 2.   Ilosc firm: 3", Ui.field(g.mainStatusBar, "text"));
      assertEquals(3, g.compSelectors.length);
      assertFalse(g.compSelectors[1].isEnabled());
      assertTrue(g.compSelectors[0].isEnabled() && g.compSelectors[2].isEnabled());
      assertEquals(1, g.grMain[0].values.size());
      assertEquals(1, g.grResults[2].values.size());
      assertEquals(0, g.panelInfos.getComponentCount());
      assertTrue(g.decisionCommitButton.isEnabled());
   }

   @Test
   public void aNumberTheServerDoesNotKnowReadsNothing() throws Exception
   {
      Game g = play(5, startServer(2, 4));

      assertTrue(out.toString().contains("Incorrect number!"));
      assertEquals("Kwartał numer: ", g.labelQuarter.getText());
      assertEquals(0, g.grMain[0].values.size());
   }

   @Test
   public void decisionsSendWhatTheControlsShowAndTheNextQuarterArrivesOnce() throws Exception
   {
      String args[] = startServer(2, 4);
      Game a = play(1, args), b = play(2, args);
      a.boxProdSize.setCurrent(700);
      a.boxQuality.setCurrent(800);
      a.boxSellPrice.setCurrent(6);
      a.boxadvEveryday.setCurrent(20);
      a.boxadvWeekly.setCurrent(40);
      a.boxadvRadio.setCurrent(60);
      a.boxadvTV.setCurrent(80);
      a.boxProfitFraction.setCurrent(55);
      a.boxResearch.setCurrent(100);
      a.choiceStrikers.select(1);
      a.boxWplata.setCurrent(300);
      a.compSelectors[1].setState(true);

      Ui.click(a.decisionCommitButton);
      assertEquals("Czekaj...", a.decisionCommitButton.getLabel());
      assertFalse(a.decisionCommitButton.isEnabled());
      // The server keeps the decision in the controls' order with two values converted: 55 arrives
      // as 0.55 and choice index 1 as 2; kupione lists the 0-based index of each checked selector.
      assertArrayEquals(new double[] {700, 800, 6, 20, 40, 60, 80, 0.55, 100, 2, 300, 0}, server.f[0].d, 0);
      assertArrayEquals(new int[] {1}, server.f[0].kupione);
      // the first firm waits: its decision is in and the quarter is not computed
      assertFalse(a.readData());
      assertEquals(1, a.grMain[0].values.size());

      // the second is the last to decide, and reads the new quarter at once
      decide(b);
      Ui.waitFor(() -> a.decisionCommitButton.isEnabled());
      // The half second gives any second read time to show up; each graph must still hold exactly
      // two values.
      Thread.sleep(500);
      for(Game g : games)
      {
         assertEquals("Wyslij!", g.decisionCommitButton.getLabel());
         assertEquals("Numer kwartału: 1", g.labelQuarter.getText());
         for(MemGraph graphs[] : new MemGraph[][] {g.grMain, g.grLoses, g.grResults})
            for(MemGraph m : graphs)
               assertEquals(m.title, 2, m.values.size());
      }
      assertEquals(700.0, a.grMain[0].values.lastElement());
      assertEquals("Firma numer: 2", shown(a.panelInfos, 0));

      // no server: the button is given back
      stopServer();
      // With the server closed and its thread joined, the click gets no answer and the button gets
      // its label back, enabled.
      Ui.click(a.decisionCommitButton);
      assertEquals("Wyslij!", a.decisionCommitButton.getLabel());
      assertTrue(a.decisionCommitButton.isEnabled());
   }

   /**
    * Firm 1 buys information on firms 2 and 3, two records; a further click at either end leaves
    * the same record shown.
    */
   @Test
   public void prevAndNextBrowseTheBoughtInfoAndStopAtTheEnds() throws Exception
   {
      String args[] = startServer(3, 4);
      Game a = play(1, args), b = play(2, args), c = play(3, args);
      a.compSelectors[1].setState(true);
      a.compSelectors[2].setState(true);
      decide(a, b, c);

      assertEquals("Firma numer: 2", shown(a.panelInfos, 0));
      Ui.click(a.butPrev);
      assertEquals("Firma numer: 2", shown(a.panelInfos, 0));
      Ui.click(a.butNext);
      assertEquals("Firma numer: 3", shown(a.panelInfos, 0));
      assertEquals("Nazwa: Firma 3", shown(a.panelInfos, 1));
      Ui.click(a.butNext);
      assertEquals("Firma numer: 3", shown(a.panelInfos, 0));
      Ui.click(a.butPrev);
      assertEquals("Firma numer: 2", shown(a.panelInfos, 0));
   }

   @Test
   public void everyTabAndResultsTabShowsItsPanel() throws Exception
   {
      Game g = play(1, startServer(1, 4));

      // the main tabs, ending on "Wyniki", then its four
      for(symantec.itools.awt.TabPanel tabs : new symantec.itools.awt.TabPanel[] {g.mainClientPanel, g.tabResults})
      {
         Component panels[] = tabs.getComponents();
         // Index 2 comes last so the main tabs end on the one holding tabResults: a panel is only
         // showing while every parent is, so its four could not be seen otherwise.
         for(int i : new int[] {0, 1, 3, 2})
         {
            // Each strip is taken as four tabs of equal width and the press lands mid-tab: with a
            // width of 400, tab 0 at x 50 and tab 3 at x 350.
            Ui.mouse(tabs, MouseEvent.MOUSE_PRESSED, (2*i+1)*tabs.getWidth()/8, 10);
            for(int j=0;j<panels.length;j++)
               assertEquals(i == j, panels[j].isShowing());
         }
      }
   }

   @Test
   public void unionDemandsEnableTheAnswerList() throws Exception
   {
      Game g = play(1, startServer(1, 4));
      assertFalse(g.choiceStrikers.isEnabled());
      assertEquals("Brak żądań", g.labelStrikers.getText());

      // a profitable quarter without an agreement brings demands
      decide(g);
      assertTrue(g.choiceStrikers.isEnabled());
      assertEquals("Sa żądania!!!", g.labelStrikers.getText());

      // agreed for a year: no demands while the agreement lasts
      g.choiceStrikers.select(2);
      decide(g);
      assertFalse(g.choiceStrikers.isEnabled());
   }

   @Test
   public void theLastQuarterShowsTheWinnerAndTheOthersTheirFinish() throws Exception
   {
      String args[] = startServer(2, 1);
      Game a = play(1, args), b = play(2, args);
      b.boxSellPrice.setCurrent(40);
      decide(a, b);
      // the button is given back before the picture opens
      Ui.waitFor(() -> {
         int pictures = 0;
         for(Window w : Window.getWindows())
            if(w instanceof dlgPicture && w.isShowing())
               pictures++;
         // Each firm gets its own picture window; the picture names reach the captured output.
         return pictures == 2;
      });

      assertEquals("Zamknij", a.decisionCommitButton.getLabel());
      assertEquals("Zamknij", b.decisionCommitButton.getLabel());
      String o = out.toString();
      assertTrue(o, o.contains("winner.jpg") && o.contains("finish.jpg") && !o.contains("bankrupt.jpg"));
   }

   @Test
   public void aBankruptFirmLeavesAndTheOthersPlayOn() throws Exception
   {
      String args[] = startServer(2, 4);
      Game a = play(1, args), b = play(2, args);
      a.boxSellPrice.setCurrent(0);
      a.boxProdSize.setCurrent(5000);
      a.boxQuality.setCurrent(2000);
      for(symantec.itools.awt.util.spinner.NumericSpinner s : new symantec.itools.awt.util.spinner.NumericSpinner[]
            {a.boxadvEveryday, a.boxadvWeekly, a.boxadvRadio, a.boxadvTV, a.boxResearch})
         s.setCurrent(2000);
      decide(a, b);

      Ui.waitFor(() -> out.toString().contains("bankrupt.jpg"));
      assertEquals("Zamknij", a.decisionCommitButton.getLabel());
      // Firm 2 plays on, and its decision alone now computes quarter 2, so the bankrupt firm is no
      // longer waited for.
      assertEquals("Wyslij!", b.decisionCommitButton.getLabel());
      decide(b);
      assertEquals("Numer kwartału: 2", b.labelQuarter.getText());
   }

   @Test
   public void aNumberBeingServedIsBusy() throws Exception
   {
      Game g = play(1, startServer(2, 4));
      // the server waits for that connection's first-login flag
      Socket other = serving(1);

      // While the other connection for firm 1 is open, readData returns false and the busy message
      // is printed; once closed, waitFor retries readData until it succeeds.
      assertFalse(g.readData());
      assertTrue(out.toString().contains("Server is busy..."));
      other.close();
      Ui.waitFor(() -> g.readData());
   }

   @Test
   public void zamknijAndClosingTheWindowEndTheProgram() throws Exception
   {
      // One quarter, so with -Dakcja=wyslij the first decision ends the game and Ui's main clicks
      // Zamknij; exit code 0 rather than Ui's own 99 shows that click ended the program.
      String args[] = startServer(1, 1);
      Object r[] = Ui.run("-Dakcja=wyslij", "Ui", args[0], args[1], args[2]);
      assertEquals(r[1].toString(), 0, r[0]);
      assertTrue(r[1].toString().contains("winner.jpg"));
      assertEquals(0, Ui.run("-Dakcja=zamknij", "Ui", args[0], args[1], args[2])[0]);
   }
}
