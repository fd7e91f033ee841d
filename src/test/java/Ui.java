import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * What the tests do as a user would: click, close a window, log Game in through its start dialog,
 * run a program in a java process of its own; and the stand-in server each test plays against.
 */
public class Ui
{
   @Rule
   public Timeout timeout = Timeout.seconds(90);

   serwer server;
   Thread serverThread;
   PrintStream stdout = System.out;
   ByteArrayOutputStream out = new ByteArrayOutputStream();

   @Before
   public void captureOutput()
   {
      System.setOut(new PrintStream(out, true));
   }

   @After
   public void closeAll() throws Exception
   {
      System.setOut(stdout);
      if(server != null)
         server.ss.close();
      for(Window w : Window.getWindows())
         w.dispose();
   }

   int startServer(int firms, int quarters, boolean applet) throws Exception
   {
      server = new serwer(0, firms, quarters, applet);
      serverThread = new Thread(server);
      serverThread.start();
      return server.ss.getLocalPort();
   }

   // Closed, and its accept given up, so that nothing answers on its port any more.
   void stopServer() throws Exception
   {
      server.ss.close();
      serverThread.join();
   }

   // Another connection that the server serves for the first firm until it is closed.
   Socket serving(int operation) throws Exception
   {
      Socket s = new Socket("127.0.0.1", server.ss.getLocalPort());
      DataOutputStream wy = new DataOutputStream(s.getOutputStream());
      wy.writeInt(85);
      wy.writeInt(0);
      wy.writeInt(operation);
      new DataInputStream(s.getInputStream()).readInt();
      return s;
   }

   static void waitFor(BooleanSupplier condition) throws InterruptedException
   {
      long end = System.currentTimeMillis() + 20000;
      while(!condition.getAsBoolean())
      {
         if(System.currentTimeMillis() > end)
            fail("timed out");
         Thread.sleep(20);
      }
   }

   static void dispatch(Component c, AWTEvent e) throws Exception
   {
      EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
   }

   static void click(Component c) throws Exception
   {
      mouse(c, MouseEvent.MOUSE_CLICKED, 5, 5);
   }

   static void mouse(Component c, int id, int x, int y) throws Exception
   {
      dispatch(c, new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false));
   }

   static void close(Window w) throws Exception
   {
      dispatch(w, new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
   }

   // A button pressed, or Enter in a field, as AWT reports it.
   static void press(Component c) throws Exception
   {
      dispatch(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED,
                                  c instanceof Button ? ((Button)c).getLabel() : ((TextField)c).getText()));
   }

   // A field that only the screen shows, such as a stand-in control's text.
   static Object field(Object o, String name) throws Exception
   {
      for(Class<?> c = o.getClass(); ; c = c.getSuperclass())
         try
         {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
         }
         catch(NoSuchFieldException e)
         {
         }
   }

   // Starts Game with these arguments and chooses the firm in its start dialog.
   static Game login(int firm, String... args) throws Exception
   {
      Thread starter = Thread.currentThread();
      new Thread(() -> {
         try
         {
            initDialog d[] = new initDialog[1];
            // clicked once the dialog shows and its show() waits, as no user can click sooner
            waitFor(() -> {
               for(Window w : Window.getWindows())
                  if(w instanceof initDialog && w.isShowing())
                     d[0] = (initDialog)w;
               return d[0] != null && starter.getState() == Thread.State.WAITING;
            });
            d[0].spinnerNumber.setCurrent(firm);
            click(d[0].buttonOK);
         }
         catch(Throwable e)
         {
            e.printStackTrace();
         }
      }).start();
      return new Game(args);
   }

   // Runs a program's main class in a java process of its own; returns its exit code and output.
   static Object[] run(String... args) throws Exception
   {
      List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                                                 "target/classes" + File.pathSeparator + "target/test-classes"));
      cmd.addAll(List.of(args));
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes());
      assertTrue(p.waitFor(60, TimeUnit.SECONDS));
      return new Object[] {p.exitValue(), out};
   }

   /**
    * Game in a process of its own, logged in as firm 1. With -Dakcja=zamknij its window is closed;
    * with -Dakcja=wyslij the decisions are sent and, once the game has ended, the same button is
    * clicked again.
    */
   public static void main(String args[]) throws Exception
   {
      Game g = login(1, args);
      if("zamknij".equals(System.getProperty("akcja")))
         close(g.AppFrame);
      if("wyslij".equals(System.getProperty("akcja")))
      {
         click(g.decisionCommitButton);
         waitFor(() -> "Zamknij".equals(g.decisionCommitButton.getLabel()));
         click(g.decisionCommitButton);
      }
      Thread.sleep(20000);
      System.exit(99);
   }
}
