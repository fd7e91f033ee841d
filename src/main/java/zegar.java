import java.awt.Component;
import java.awt.Event;

public class zegar extends Thread
{
int dl;
Component pnt;

public zegar(Component p, int dly)
{ dl=dly; pnt=p;}

/**
 * Sleeps dl milliseconds, then posts an action event with arg "zegar" to pnt. If interrupted,
 * nothing is posted.
 */
public void run()
{
  try{
   System.out.println("Sleeping for "+dl+" miliseconds...");
        sleep(dl);
   System.out.print("!!! POST !!!");
        pnt.postEvent(new Event(this, Event.ACTION_EVENT, "zegar"));
  }catch(Exception e)
     { System.out.println(" \n zegar > "+e); }
}
}
