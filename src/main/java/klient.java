/*
 * Runs an applet client for a business game played in quarters. The player enters a number, the
 * server's state for that number is shown in results, firm and bought-info windows, and a decision
 * form opens. Every server request opens a fresh socket and sends the code 85, the player number
 * and a request code: 1 reads the state, 2 buys info, 3 sends the decision and 4 reads bought
 * info. The server then echoes the number and one more int. AWT action events from the windows,
 * buttons, text field and a zegar thread drive every step through action, and each created window
 * is also kept in htable so restart can close them all.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class klient extends Applet
{
  Button b1, b2;
  Label l1, l2;
  TextField tf;
  wfirma wf;
  wwyniki wwyn;
  wkupno wk;
  wdecyzje  wdec;
  /**
   * Bought-info windows: 256 slots that odczyt_info fills from index 1 upward.
   */
  wkinfo wki[ ];
  String server_address;
  int server_socket, numer, kwartal;
  String nazwisko;
  /**
   * ilfrm is read from the server in start_odczyt and passed to wkupno; it is 256 until then.
   */
  int ilfrm;
  /**
   * htable maps Integer keys taken from hnum (starting at 1, reset on each first login) to every
   * Frame created here; wfirma removes its own entry when it closes.
   */
  Hashtable htable;
  int hnum;
  zegar zg;
  /**
   * Delay handed to each zegar, read from the DELAY parameter.
   */
  int czas_oczekiwania;

public void init() 
{
}

public void start()
{
  // A missing parameter is logged and the applet disabled, but start goes on; parsing the null
  // string then throws NumberFormatException, which is caught the same way and leaves the int at
  // 0.
  server_address = getParameter( "SERVER_ADDRESS" );
  if ( server_address == null )
  {
    System.out.println( "brak adresu servera" );
    disable( );
  }
  String stmp = getParameter( "SERVER_SOCKET" );
  if ( stmp == null )
  {
    System.out.println( "brak numeru gniazda" );
    disable( );
  }
  try
  {
    server_socket = (new Integer( stmp )).intValue( );
  }
  catch( NumberFormatException e )
  {
    System.out.println( "nieprawidłowy numer gniazda" );
    disable( );
  }
  stmp = getParameter( "DELAY" );
  if ( stmp == null )
  {
    System.out.println( "brak warto¶ci czasu oczekiwania" );
    disable( );
  }
  try
  {
    czas_oczekiwania  = (new Integer( stmp )).intValue( );
  }
  catch( NumberFormatException e )
  {
    System.out.println( "nieprawidłowy numer warto¶ci czasu oczekiwania" );
    disable( );
  }

  ilfrm = 256;
  // A single-column grid holds the number prompt, the entry field and the status label l2; b1 and
  // b2 are created now but added only after a successful login in start_interface.
  setLayout( new GridLayout( 0, 1 ) );
  l1 = new Label( "wprowadź swój numer:" );
  l2 = new Label( "" );
  tf = new TextField( "" );
  add( l1 );
  add( tf );
  add( l2 );
  b1 = new Button( "kupno informacji" );
  b2 = new Button( "restart programu" );


  validate( );
}

public void stop( )
{
int l;

  if ( wf != null )
  {
    wf.dispose( ); wf = null;
  }
  if ( wwyn != null )
  {
    wwyn.dispose( ); wwyn = null;
  }
  if ( wdec != null )
  {
    wdec.dispose( ); wdec = null;
  }
  if ( wk != null )
  {
    wk.dispose( ); wk = null;
  }
  l = 0;
  if ( wki != null )
  {

    // Walks wki from its last slot down, disposing and clearing each filled slot.
    l = wki.length; l--;
    for (; l >= 0; l--)
      if ( wki[ l ] != null )
      {
        wki[ l ].dispose( );
        wki[ l ] = null;
      }
  }
  removeAll( );
  validate( );
}


/**
 * Reads the results window and then the firm window from one stream, so this order must match what
 * the server writes after the player header. Any older window of each kind is disposed first, and
 * each new one takes the next hnum key in htable.
 */
boolean odczyt_wynikow( DataInputStream we ) throws Exception
{ //---- wyniki ---- wyniki ---- wyniki ---- wyniki ----
  if ( wwyn != null )
    wwyn.dispose( );
  wwyn = new wwyniki( we, htable, hnum );
  htable.put( new Integer( hnum ), wwyn );
  hnum++;
    
  wwyn.setTitle( "> WYNIKI <   "
      + "wła¶ciciel : " + nazwisko
      + "   kwartał : " + kwartal );
  wwyn.validate( );
  //---- wyniki ---- wyniki ---- wyniki ---- wyniki ----


  //---- firma ---- firma ---- firma ---- firma ----
  if ( wf != null )
    wf.dispose( );
  wf = new wfirma( we, htable, hnum );
  htable.put( new Integer( hnum ), wf );
  hnum++;
    
  wf.setTitle( "> STAN FIRMY <   "
      + "wła¶ciciel : " + nazwisko
      + "   kwartał : " + kwartal );
  wf.validate( );
  //---- firma ---- firma ---- firma ---- firma ----

  return true;
}
/**
 * Replaces all bought-info windows with ones read from the stream: an int count ile, then one
 * wkinfo per item. Slots are filled from index ile down to 1, so ile must be at most 255; e.g. ile
 * 3 fills wki[3], wki[2] and wki[1] and leaves wki[0] empty.
 */
boolean odczyt_info( DataInputStream we ) throws Exception
{
int l, ile;

  // Earlier windows are disposed and their slots cleared; the array is created only on the first
  // call.
  if ( wki != null )
  {
    for ( l = 255; l >= 0; l--)
      if ( wki[ l ] != null )
      {
        wki[ l ].dispose( );
        wki[ l ] = null;
      }
  }
  else
    wki = new wkinfo[ 256 ];
  ile = we.readInt( );
  for ( ; ile > 0; ile--)
  {
    wki[ ile ] = new wkinfo( we, htable, hnum );
    htable.put( new Integer( hnum ), wki[ ile ] );
    hnum++;
    wki[ ile ].setTitle( " > INFO KUPIONE <   "
        + "wła¶ciciel : " + nazwisko
        + "   kwartał : " + kwartal );
    wki[ ile ].validate( );
  }

  return true;
}


/**
 * Sends the form values with request code 3, then releases the current windows and starts the
 * zegar that later reloads the player. On an IOException the socket is closed, the windows stay
 * and no zegar starts.
 */
public boolean wyslanie_decyzji( )
{
int nrSerwera;
Socket soc = null;
  try
  {
    soc = new Socket( server_address, server_socket );
    DataInputStream we = new DataInputStream( soc.getInputStream( ) );
    DataOutputStream wy = new DataOutputStream( soc.getOutputStream( ) );

    wy.writeInt( 85 ); // kod transakcji
    wy.writeInt( numer ); // transmisja numeru
    wy.writeInt( 3 ); // wysylanie decyzji

    nrSerwera = we.readInt( ); // numer odeslany przez serwer
    // A mismatch only shows a message in l2; the exchange goes on.
    if ( numer != nrSerwera )
      l2.setText( "bł±d w kliencie : numer" );

    we.readInt( ); // wartosc bezuzyteczna

    // wyslij writes the form values and disposes the form; it must run after the two header ints
    // are read and before the confirmation string.
    wdec.wyslij( wy ); wdec = null;

    we.readUTF( ); // potwierdzenie

    // The firm and results windows stay open but are marked not needed, so their close box now
    // disposes them; they stay reachable through htable for restart.
    soc.close( );

    // likwidacja okien
    wf.potrzebne = false; wf = null;
    wwyn.potrzebne = false; wwyn = null;
    if ( wdec != null )
    {
      wdec.dispose( ); wdec = null;
    }
    if ( wk != null )
    {
      wk.dispose( ); wk = null;
    }
    l2.setText( "" );

    // uruchomienie watku braku aktywnosci
    zg = new zegar( this, czas_oczekiwania );
    // action handles this zegar's "zegar" event by re-reading the player's state.
    zg.start( );

  }
  catch ( IOException e )
  {
    System.out.println( " > klient  wyslanie decyzji : " + e );
    if ( soc != null ) try { soc.close( ); } catch ( IOException e2 ) { }
  }
  return true;
}
/**
 * Buys information over two connections. Request code 2 sends the selection from zb as a count
 * followed by that many ints from zb.nxt(), and the server confirms with a double. Request code 4
 * then reads the bought items into wki windows through odczyt_info. If the first connection fails
 * the method returns before the second, so nothing is read; it always returns true.
 */
public boolean kupno( zbior zb )
{
int nrSerwera, ile;
Socket soc = null;

  try
  {
    soc = new Socket( server_address, server_socket );
    DataInputStream  we = new DataInputStream ( soc.getInputStream  () ); 
    DataOutputStream wy = new DataOutputStream( soc.getOutputStream () );

    wy.writeInt( 85 ); // kod transakcji
    wy.writeInt( numer ); // transmisja numeru
    wy.writeInt( 2 ); // kupno infa

    nrSerwera = we.readInt( ); // numer odeslany przez serwer
    if ( numer != nrSerwera )
      l2.setText( "bł±d w kliencie : numer" );

    we.readInt( ); // wartosc bezuzyteczna

    ile = zb.ile( );
    wy.writeInt( ile );
    for (; ile > 0; ile--)
      wy.writeInt( zb.nxt( ) );
    we.readDouble( ); // potwierdzenie
    soc.close( );
  }
  catch ( IOException e )
  {
    System.out.println( " klient info > " + e );
    if ( soc != null ) try { soc.close( ); } catch ( IOException e2 ) { }
    return true;
  }

  // likwidacja okien kupna
  wk = null;

  // This catch takes any Exception because odczyt_info is declared to throw Exception, not only
  // IOException.
  try
  {
    soc = new Socket( server_address, server_socket );
    DataInputStream  we = new DataInputStream ( soc.getInputStream  () ); 
    DataOutputStream wy = new DataOutputStream( soc.getOutputStream () );

    wy.writeInt( 85 ); // kod transakcji
    wy.writeInt( numer ); // transmisja numeru
    wy.writeInt( 4 ); // odczyt kupionych informacji

    nrSerwera = we.readInt( ); // numer odeslany przez serwer
    if ( numer != nrSerwera )
      l2.setText( "bł±d w kliencie : numer" );

    we.readInt( ); // wartosc bezuzyteczna
 
    odczyt_info( we );
    soc.close( );
  }
  catch ( Exception e )
  {
    System.out.println( " klient info > " + e );
    if ( soc != null ) try { soc.close( ); } catch ( IOException e2 ) { }
  }
  return true;
}
/**
 * Asks the server for player nr's state (code 1). On success it stores numer, ilfrm, kwartal and
 * nazwisko and builds the results, firm and info windows in that stream order. It returns false
 * without windows if the server echoes another number, if stan is 1 or 2, or on any exception.
 */
public boolean start_odczyt( int nr, boolean pierwszy )
{
int nrSerwera;
DataInputStream  we;
DataOutputStream wy;
Socket soc = null;
int stan;
  try
  {
    soc = new Socket( server_address, server_socket );
    we = new DataInputStream ( soc.getInputStream  () ); 
    wy = new DataOutputStream( soc.getOutputStream () );

    wy.writeInt( 85 ); // kod transakcji
    wy.writeInt( nr ); // transmisja numeru
    wy.writeInt( 1 ); // zadanie odczytu danego gracza

    nrSerwera = we.readInt( ); // numer odeslany przez serwer
    // The reply is shown as the highest valid number, e.g. a reply of 9 gives the range 0 .. 9;
    // this message, like the stan 1 message, appears only on a first login.
    if ( nr != nrSerwera )
    {
      if ( pierwszy )
        l2.setText( "numer powinien być liczb± z zakresu : 0 .. "
          + nrSerwera );
      soc.close( );
      return false;
    }

    // numer is set before the state check, so a login refused by stan still changes the number
    // used by later requests.
    numer = nr;
    stan = we.readInt( );
    if ( stan == 1 )
    {
      if ( pierwszy )
        l2.setText( " decyzja jest juz podjeta " );
      soc.close( );
      return false;
    }
    else if ( stan == 2 )
    {
      l2.setText( " serwer jest w trakcie wykonywania uslugi dla gracza o tym samym numerze " );
      soc.close( );
      return false;
    }

    ilfrm = we.readInt( );
    kwartal = we.readInt( );
    nazwisko = we.readUTF( );
  
    odczyt_wynikow( we );
    odczyt_info( we );

    soc.close( );

  }
  catch ( Exception e )
  {
    // A read error opens no decision form: the number field stays, or the timer asks again.
    System.out.println( " klient > " + e );
    if ( soc != null ) try { soc.close( ); } catch ( IOException e2 ) { }
    return false;
  }

  return true;
}
/**
 * Logs a player in (pierwszy true, number from the text field) or reloads the same player after a
 * zegar tick (false, reusing numer). Only a first login creates a fresh htable with keys from 1. A
 * failed read returns false, which the zegar path uses to retry; unparsable text returns true.
 */
public boolean start_interface( boolean pierwszy )
{
int nr;
  if ( pierwszy )
  {
    try
    {
      nr = (new Integer( tf.getText( ) )).intValue( );
    }
    catch ( NumberFormatException e ) 
    {
      l2.setText( "tekst nie jest liczb¥" );
      return true;
    }

    htable = new Hashtable( );
    hnum = 1; // klucz nadawany kolejnym oknom w htable
  }
  else
    nr = numer;

  if ( ! start_odczyt( nr, pierwszy ) )
    return false; // jesli sa bledy to nie pytaj o wykonanie

  // pojedynczy
  if ( wdec != null )
    wdec.dispose( );

  wdec = new wdecyzje( this );
  wdec.setTitle( " > DECYZJE <   "
      + "wła¶ciciel : " + nazwisko
      + "   kwartał : " + kwartal );

  if ( pierwszy )
  {
    // l2 is removed and added again after the buttons so the status line stays at the bottom of
    // the column.
    remove( l1 );
    remove( l2 );
    remove( tf );
    add( b1 );
    add( b2 );
    l2.setText( "" );
    add( l2 );
    validate( );
  }

  return true;
}
/**
 * Stops the timer, disposes every window held in fields or in htable and restores the number
 * prompt. htable must exist, which holds because the restart button is added only after
 * start_interface(true) creates it.
 */
public void restart_programu( )
{
Frame frm;
Enumeration enm;
int l;
  // The timer waiting for the next quarter would open the old player's windows again.
  if ( zg != null )
  {
    zg.interrupt( ); zg = null;
  }
  if ( wf != null )
  {
    wf.dispose( ); wf = null;
  }
  if ( wwyn != null )
  {
    wwyn.dispose( ); wwyn = null;
  }
  if ( wdec != null )
  {
    wdec.dispose( ); wdec = null;
  }
  if ( wk != null )
  {
    wk.dispose( ); wk = null;
  }
  l = 0;
  if ( wki != null )
  {

    l = wki.length; l--;
    for (; l >= 0; l--)
      if ( wki[ l ] != null )
      {
        wki[ l ].dispose( );
        wki[ l ] = null;
      }
  }

  // htable also holds results and firm windows from earlier quarters that no field refers to any
  // more, so this pass closes those too.
  enm = htable.elements( );
  while ( enm.hasMoreElements( ) )
  {
    frm = (Frame)enm.nextElement( );
    if ( frm != null )
      frm.dispose( );
  }

  removeAll( );

  l2.setText( "" );
  tf.setText( "" );

  add( l1 );
  add( tf );
  add( l2 );

  validate( );
}
/**
 * Dispatches by event source: frames post purchase and decision results, a Thread posts the
 * "zegar" tick, buttons are matched by label and Enter in the text field starts a login. Every
 * event is reported as handled.
 */
public boolean action( Event ev, Object ob )
{
  if ( ev.target instanceof Frame )
  { // z wkupno
    // A null argument and "przerwanie kupna" both just drop the purchase window; a zbior argument
    // carries the chosen items.
    if ( ev.arg == null )
    { // z wkupno, nic nie wybrano
      wk = null;
      return true;
    }
    if ( ev.arg instanceof zbior )
    {
      kupno( (zbior)ev.arg );
      return true;
    }  
    if ( "przerwanie kupna".equals( ev.arg ) )
    { // z wkupno
      wk = null;
      return true;
    }  
    if ( "decyzja".equals( ev.arg ) )
    { // z wdecyzje
      wyslanie_decyzji( );
      return true;
    }
  }

  if ( ev.target instanceof Thread )
  { // z zegar

    if ( "zegar".equals( ob ) )
    {
      // If reloading fails, e.g. because the server still reports the decision as made, a new
      // zegar starts so the check repeats after the delay.
      zg = null;
      if ( ! start_interface( false ) )
      {
        zg = new zegar( this, czas_oczekiwania );
        zg.start( );
      }
      return true;
    }
  }

  if ( ev.target instanceof Button )
  {
    if ( "kupno informacji".equals( ob ) )
    {
      // Only one purchase window at a time: a second click does nothing while wk is set.
      if ( wk == null )
      {
        wk = new wkupno( this, ilfrm );
        wk.setTitle( " > KUPNO INFORMACJI <  " );
      }
      return true;
    }
    if ( "restart programu".equals( ob ) )
    {
      restart_programu( );
      return true;
    }
  }

  if ( ev.target instanceof TextField )
  {
    start_interface( true );
    return true;
  }
  
  return true;
}
public void paint( Graphics g )
{
}
}
