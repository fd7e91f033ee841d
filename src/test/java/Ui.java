import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user would: click, close a window, log Game in through its start dialog,
 * run a program in a java process of its own.
 */
public class Ui
{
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

   static void click(Component c) throws Exception
   {
      mouse(c, MouseEvent.MOUSE_CLICKED, 5, 5);
   }

   static void mouse(Component c, int id, int x, int y) throws Exception
   {
      EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0,
                                                                    x, y, 1, false)));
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

   static void close(Window w) throws Exception
   {
      EventQueue.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
   }

   // Starts Game with these arguments and chooses the firm in its start dialog.
   static Game login(int firm, String... args) throws Exception
   {
      new Thread(() -> {
         try
         {
            initDialog d[] = new initDialog[1];
            waitFor(() -> {
               for(Window w : Window.getWindows())
                  if(w instanceof initDialog && w.isShowing())
                     d[0] = (initDialog)w;
               return d[0] != null;
            });
            d[0].numericSpinner1.setCurrent(firm);
            click(d[0].buttonOK);
         }
         catch(Exception e)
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
