/*
 * Builds a window that shows one record read from a DataInputStream as labelled values, one value
 * per panel in a two-column grid. The constructor reads the fields in a fixed order, so the stream
 * must hold exactly that sequence of ints, UTF strings, booleans and doubles. When the window is
 * closed with potrzebne false, it removes the key hnum from the Hashtable passed in and disposes
 * itself.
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

public class wkinfo extends Frame
{
public Panel []pnl;
public boolean potrzebne=true;
Hashtable htable;
int hnum;

public wkinfo(DataInputStream we, Hashtable ht, int hn) throws IOException
{
 htable=ht;
 hnum=hn;
 int l=22;

 setLayout(new GridLayout(0,2));

 pnl=new Panel[l];

 // Panels are added from index 21 down to 0, so the grid fills in reverse: pnl[21] takes the
 // top-left cell and pnl[0] the last one.
 for(l--; l>=0; l--)
  {pnl[l]=new Panel(); add(pnl[l]);}


	       pnl[0].add(new Label(" numer firmy : "+we.readInt()));
	       pnl[1].add(new Label(" nazwisko: : "+we.readUTF()));
	       pnl[2].add(new Label(" obecna na rynku : "+we.readBoolean()));

	       pnl[3].add(new Label(" gotówka : "+we.readDouble()));
	       pnl[4].add(new Label(" magazyn : "+we.readInt()));
	       pnl[5].add(new Label(" kredyt : "+we.readDouble()));
	       pnl[6].add(new Label(" raty : "+we.readDouble()));
	       pnl[7].add(new Label(" odsetki : "+we.readDouble()));
	       pnl[8].add(new Label(" do zapłaty : "+we.readDouble()));
	       pnl[9].add(new Label(" lokata : "+we.readDouble()));

	       pnl[10].add(new Label(" jakość : "+we.readInt()));
	       pnl[11].add(new Label(" nakłady na badania : "+we.readDouble()));

 // A count comes before each list of doubles; the loop below reads that many values, or none when
 // the count is zero or negative, e.g. a count of 3 gives " : a, b, c, ".
 l=we.readInt();
	       pnl[12].add(new Label(" indeksy rynkowe wstecz ( "+l+" )"));
	       l--;
 String stmp=new String(" : ");
 for(; l>=0 ; l--)
  {stmp+=we.readDouble(); stmp+=", ";}
 pnl[12].add(new Label(stmp));

 l=we.readInt();
	       pnl[13].add(new Label(" kredyty wstecz ( "+l+" )"));
	       l--;
 stmp=new String(" : ");
 for(; l>=0; l--)
  {stmp+=we.readDouble(); stmp+=", ";}
 pnl[13].add(new Label(stmp));

 pnl[14].add(new Label("  wsp. zw. zaw. : "+we.readDouble()));
 pnl[15].add(new Label("  wsp. b. nauk. : "+we.readDouble()));
 pnl[16].add(new Label("  czas do końca porozumienia z zw. zaw. : "+we.readInt()));
 pnl[17].add(new Label("  odp. zw. zaw. kwartał temu : "+we.readInt()));
 pnl[18].add(new Label("  żądania zw. zaw. kwartał temu : "+we.readBoolean()));
 pnl[19].add(new Label("  wartość sprzętu : "+we.readDouble()));
 pnl[20].add(new Label("  średnia wartość 1 szt. : "+we.readDouble()));
 pnl[21].add(new Label("  całkowita wartość firmy : "+we.readDouble()));

 pack();
 show();
}

public boolean handleEvent(Event ev)
{
 // While potrzebne is true, a close request is passed on unhandled; only afterwards does closing
 // drop this window's entry from htable.
 if((ev.id==Event.WINDOW_DESTROY)&&(!potrzebne))
  {
   try{  htable.remove(new Integer(hnum));  }
   catch(Exception e){ System.out.println(" wkinfo : "+e);  }
   dispose();
  }

 return super.handleEvent(ev);
}

public Dimension preferredSize()
{return new Dimension(900,500);}

public Dimension minimumSize()
{ return new Dimension(900,500);}
}
