/*
 * Shows the quarterly decision form in a frame and checks every field when its button is pressed.
 * Once all values pass, it posts a "decyzja" action event to the parent component. The parent then
 * calls wyslij with an open stream, which writes the values in a fixed binary order and closes the
 * form. Fields are locked while checked and stay locked after a pass, so the text sent is the text
 * that was validated.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataOutputStream;
import java.io.IOException;

public class wdecyzje extends Frame
{
  /**
   * Receives the "decyzja" event; in klient this is the applet.
   */
  Component pnt;
  public Panel pnl[ ];
  TextField tf[ ];
  Label lab;

/**
 * Builds 14 two-row panels in a two-column grid, added from index 13 down to 0, so pnl[13]
 * (production) is first on screen and pnl[0] is last. Panels 2 to 13 get a label and a 10-column
 * text field at the same index, panel 1 gets the confirm button and panel 0 the error label.
 */
public wdecyzje( Component cmp )
{
int l;

  pnt = cmp;
  setLayout( new GridLayout( 0, 2 ) );
  l = 14;
  tf = new TextField[ l ];
  pnl = new Panel[ l ];
  l--;
  for (; l >= 0; l--)
  {
    pnl[ l ] = new Panel( );
    pnl[ l ].setLayout( new GridLayout( 2, 0 ) );
    add( pnl[ l ] );
  }
  pnl[ 13 ].add( new Label( " produkcja : " ) );
  pnl[ 12 ].add( new Label( " jakość : " ) );
  pnl[ 11 ].add( new Label( " cena : " ) );
  pnl[ 10 ].add( new Label( " promocja w dziennikach : " ) );
  pnl[ 9 ].add( new Label( " promocja w tygodnikach : " ) );
  pnl[ 8 ].add( new Label( " promocja w radio : " ) );
  pnl[ 7 ].add( new Label( " promocja w TV : " ) );
  pnl[ 6 ].add( new Label( " frakcja zysku zatrzymanego (%) : " ) );
  pnl[ 5 ].add( new Label( " nakłady na badania : " ) );
  pnl[ 4 ].add( new Label( " odpowiedź na żądania zw. zaw. : " ) );
  pnl[ 3 ].add( new Label( " wpłata na lokatę : " ) );
  pnl[ 2 ].add( new Label( " wypłata z lokaty : " ) );
  pnl[ 1 ].add( new Button( " ZATWIERDŹ " ) );
  for ( l = 2; l < 14; l++ )
  {
    tf[ l ] = new TextField( 10 );
    pnl[ l ].add( tf[ l ] );
  }
  lab = new Label( "" );
  pnl[ 0 ].add( lab );
  pack( );
  show( );
}
/**
 * Any event clears the error label. On the button's action each field is parsed from tf[2] to
 * tf[13], with txt naming the field being checked. The first failure, unparsable text or a value
 * out of range, is named in the message and the fields are unlocked for correction.
 */
public boolean handleEvent( Event e )
{
Double dtmp;
Integer itmp;
int l;
double dv;
int iv;
String txt;

  lab.setText( "" );
  if ( e.target instanceof Button  && 
       e.id     == Event.ACTION_EVENT          
     ) 
  {
    txt = "";
    try
    {
      for ( l = 2; l < 14; l++ )
        tf[ l ].setEditable( false );

      txt = "wypłata z lokaty";
      dtmp = Double.valueOf( tf[ 2 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "wpłata na lokate";
      dtmp = Double.valueOf( tf[ 3 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "odpowiedź na żądania zw. zaw.";
      itmp = Integer.valueOf( tf[ 4 ].getText( ) );
      iv = itmp.intValue( );
      // The union response must be 1 to 4; e.g. 5 fails and the message names this field.
      if (  iv < 1 || iv > 4 )
        throw new NumberFormatException( );
      txt = "nakłady na badania";
      dtmp = Double.valueOf( tf[ 5 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "frakcja zysku zatrzymanego";
      dtmp = Double.valueOf( tf[ 6 ].getText( ) );
      dv = dtmp.doubleValue( );
      // A percentage from 0 to 100; wyslij sends it divided by 100.
      if (  dv < 0 || dv > 100 )
        throw new NumberFormatException( );
      txt = "promocja w TV";
      dtmp = Double.valueOf( tf[ 7 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "promocja w radio";
      dtmp = Double.valueOf( tf[ 8 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "promocja w tygodnikach";
      dtmp = Double.valueOf( tf[ 9 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "promocja w dziennikach";
      dtmp = Double.valueOf( tf[ 10 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "cena";
      dtmp = Double.valueOf( tf[ 11 ].getText( ) );
      dv = dtmp.doubleValue( );
      if ( dv < 0 )
        throw new NumberFormatException( );
      txt = "jakość";
      itmp = Integer.valueOf( tf[ 12 ].getText( ) );
      iv = itmp.intValue( );
      if ( iv < 0 )
        throw new NumberFormatException( );
      txt = "produkcja";
      itmp = Integer.valueOf( tf[ 13 ].getText( ) );
      iv = itmp.intValue( );
      if ( iv < 0 )
        throw new NumberFormatException( );
    }
    catch ( NumberFormatException e1 )
    {
      lab.setText( "błąd w polu : " + txt );
      for ( l = 2; l < 14; l++ )
        tf[ l ].setEditable( true );
      return true;
    }

    pnt.postEvent( new Event( this, Event.ACTION_EVENT, "decyzja" ) );

    return true;
 
  }
  // Other events, such as closing the window, go to Frame's default handling.
  return super.handleEvent( e );

}
/**
 * Writes the values from tf[13] down to tf[2]: ints for production, quality and the union
 * response, doubles for the rest. The retained-profit field is sent as a fraction, e.g. 25 becomes
 * 0.25. An IOException from the stream skips the dispose and reaches the caller.
 */
public void wyslij( DataOutputStream wy ) throws IOException
{
Double dtmp;
Integer itmp;

  try
  {
    itmp = Integer.valueOf( tf[ 13 ].getText( ) );
    wy.writeInt( itmp.intValue( ) );
    itmp = Integer.valueOf( tf[ 12 ].getText( ) );
    wy.writeInt( itmp.intValue( ) );
    dtmp = Double.valueOf( tf[ 11 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 10 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 9 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 8 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 7 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 6 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) / 100 );
    dtmp = Double.valueOf( tf[ 5 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    itmp = Integer.valueOf( tf[ 4 ].getText( ) );
    wy.writeInt( itmp.intValue( ) );
    dtmp = Double.valueOf( tf[ 3 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
    dtmp = Double.valueOf( tf[ 2 ].getText( ) );
    wy.writeDouble( dtmp.doubleValue( ) );
  }
  catch ( NumberFormatException e )
  {
  }
  // likwidacja okna
  dispose( );

}
/**
 * pack uses this size, so the form opens at 500 by 500.
 */
public Dimension preferredSize( )
{
  return new Dimension( 500, 500 );
}
public Dimension minimumSize( )
{
  return new Dimension( 500, 500 );
}
}
