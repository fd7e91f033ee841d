/*
 * Shows a player's firm state, read from the server stream, as labels in a 20-panel frame, and
 * lets the window close only after the owner marks it no longer needed. The constructor consumes a
 * fixed sequence of values, so its read order must match the server's. The window keeps its own
 * key into the shared htable and removes that entry when it closes.
 */
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class wfirma extends Frame
{
  public Panel pnl[ ];
  /**
   * While true, this class does not act on the close box; klient sets it false once the quarter's
   * decision is sent.
   */
  public boolean potrzebne = true;
  Hashtable htable;
  int hnum;

  /**
   * Panels are added from index 19 down to 0, so pnl[19] appears first. Reading starts at once, so
   * the stream must already be at the firm data.
   */
  public wfirma( DataInputStream we, Hashtable ht, int hn ) throws IOException
  {
  int l;
  String stmp;

    htable = ht;
    hnum = hn;
    l = 20;
    setLayout( new GridLayout( 0, 2 ) );
    pnl = new Panel[ l ];
    l--;
    for (; l >= 0; l--)
    {
      pnl[ l ] = new Panel( );
      add( pnl[ l ] );
    }
    pnl[ 0 ].add( new Label( " obecna na rynku : " + we.readBoolean( ) ) );
    pnl[ 1 ].add( new Label( " gotówka : " + we.readDouble( ) ) );
    pnl[ 2 ].add( new Label( " magazyn : " + we.readInt( ) ) );
    pnl[ 3 ].add( new Label( " kredyt : " + we.readDouble( ) ) );
    pnl[ 4 ].add( new Label( " raty : " + we.readDouble( ) ) );
    pnl[ 5 ].add( new Label( " odsetki : " + we.readDouble( ) ) );
    pnl[ 6 ].add( new Label( " do zapłaty : " + we.readDouble( ) ) );
    pnl[ 7 ].add( new Label( " lokata : " + we.readDouble( ) ) );
    pnl[ 8 ].add( new Label( " jakość : " + we.readInt( ) ) );
    pnl[ 9 ].add( new Label( " nakłady na badania : " + we.readDouble( ) ) );
    // Two lists follow, each an int count and then that many doubles joined into one label; e.g.
    // count 2 with 1.5 and 2.0 gives " : 1.5, 2.0, ". A count of 0 or less reads nothing.
    l = we.readInt( );
    pnl[ 10 ].add( new Label( " indeksy rynkowe wstecz ( " + l + " )" ) );
    l--;
    stmp = new String( " : " );
    for ( ; l >= 0; l--)
    {
      stmp = stmp + we.readDouble( );
      stmp = stmp + ", ";
    }
    pnl[ 10 ].add( new Label( stmp ) );
    l = we.readInt( );
    pnl[ 11 ].add( new Label( " kredyty wstecz ( " + l + " )" ) );
    l--;
    stmp = new String( " : " );
    for ( ; l >= 0; l--)
    {
      stmp = stmp + we.readDouble( );
      stmp = stmp + ", ";
    }
    pnl[ 11 ].add( new Label( stmp ) );
    pnl[ 12 ].add( new Label( "  wsp. zw. zaw. : " + we.readDouble( ) ) );
    pnl[ 13 ].add( new Label( "  wsp. b. nauk. : " + we.readDouble( ) ) );
    pnl[ 14 ].add( new Label( "  czas do końca porozumienia z zw. zaw. : " + we.readInt( ) ) );
    pnl[ 15 ].add( new Label( "  odp. zw. zaw. kwartał temu : " + we.readInt( ) ) );
    pnl[ 16 ].add( new Label( "  żądania zw. zaw. kwartał temu : " + we.readBoolean( ) ) );
    pnl[ 17 ].add( new Label( "  wartość sprzętu : " + we.readDouble( ) ) );
    pnl[ 18 ].add( new Label( "  średnia wartość 1 szt. : " + we.readDouble( ) ) );
    pnl[ 19 ].add( new Label( "  całkowita wartość firmy : " + we.readDouble( ) ) );
    
    pack( );
    show( );
  }
  public boolean handleEvent( Event ev )
  {
  // Once the window is not needed, a close removes its key from htable, so restart no longer finds
  // it, and disposes the frame.
  if ( ev.id == Event.WINDOW_DESTROY 
       && ! potrzebne
     )
  {
    try
    {
      htable.remove( new Integer( hnum ) );
    }
    catch ( Exception e )
    {
      System.out.println( " wfirma : " + e );
    }
    dispose( );
  }
  return super.handleEvent( ev );
  }
  /**
   * pack uses this size, giving a 900 by 500 window.
   */
  public Dimension preferredSize( )
  {
    return new Dimension( 900, 500 );
  }
  public Dimension minimumSize( )
  {
    return new Dimension( 900, 500 );
  }
}
