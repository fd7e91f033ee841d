import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Stand-in for the applet viewer, the host that klient is written for and that is not to be had
 * here: a Frame holding the applet, whose parameters are the KEY=VALUE arguments. Closing the Frame
 * stops the applet and ends the program.
 *   java -cp target/classes AppletViewer SERVER_ADDRESS=127.0.0.1 SERVER_SOCKET=4001 DELAY=2000
 */
public class AppletViewer extends Frame implements AppletStub
{
  String args[];
  klient aplet = new klient();

  public AppletViewer(String args[])
  {
    super("klient");
    this.args = args;
    aplet.setStub(this);
    add(aplet);
    setSize(400, 200);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        aplet.stop();
        System.exit(0);
      }
    });
    aplet.init();
    aplet.start();
    setVisible(true);
  }

  public static void main(String args[])
  {
    new AppletViewer(args);
  }

  public String getParameter(String name)
  {
    for (String a : args)
      if (a.startsWith(name + "="))
        return a.substring(name.length() + 1);
    return null;
  }

  public boolean isActive()
  {
    return isVisible();
  }

  // klient asks for no document, code base or context
  public URL getDocumentBase()
  {
    return null;
  }

  public URL getCodeBase()
  {
    return null;
  }

  public AppletContext getAppletContext()
  {
    return null;
  }

  public void appletResize(int width, int height)
  {
    setSize(width, height);
  }
}
