import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class GameTest
{
   @Rule
   public Timeout timeout = Timeout.seconds(90);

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
      free.close();
      r = Ui.run("Ui", "SERVER_IP=127.0.0.1", "SOCKET=" + free.getLocalPort());
      assertEquals(10, r[0]);
      assertTrue((String)r[1], ((String)r[1]).contains("Network delay = 2000"));
   }
}
