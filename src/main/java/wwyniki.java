/*
 * Shows one results record read from a DataInputStream as labelled values in a two-column grid of
 * 28 panels. The constructor reads 27 values in a fixed order into panels 1 to 27 and leaves
 * pnl[0] empty, so the stream must match that order of ints and doubles exactly. Closing with
 * potrzebne false removes the key hnum from htable and disposes the window.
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

public class wwyniki extends Frame
{
public Panel []pnl;
public boolean potrzebne=true;
Hashtable htable;
int hnum;

public wwyniki(DataInputStream we, Hashtable ht, int hn)
 throws IOException
{
 htable=ht;
 hnum=hn;
 int l=28;
 setLayout(new GridLayout(0,2));

 pnl=new Panel[l];

 // Panels go in from index 27 down to 0, so pnl[27] fills the top-left cell and the empty pnl[0]
 // the last cell.
 for(l--; l>=0; l--) {pnl[l]=new Panel(); add(pnl[l]);}


	    pnl[1].add(new Label(" produkcja realna : "+we.readInt()));
	    pnl[2].add(new Label(" jednostkowy koszt zmienny : "+we.readDouble()));
	    pnl[3].add(new Label(" koszty zmienne : "+we.readDouble()));
	    pnl[4].add(new Label(" jakość : "+we.readInt()));
	    pnl[5].add(new Label(" indeks rynkowy : "+we.readDouble()));
	    pnl[6].add(new Label(" udział w rynku : "+we.readDouble()));
	    pnl[7].add(new Label(" sprzedaż : "+we.readInt()));
	    pnl[8].add(new Label(" przychód z sprzedaży : "+we.readDouble()));
	    pnl[9].add(new Label(" zapas końcowy : "+we.readInt()));
	    pnl[10].add(new Label(" zakup u arbitra : "+we.readInt()));
	    pnl[11].add(new Label(" marża brutto : "+we.readDouble()));
	    pnl[12].add(new Label(" koszty zakupu u arbitra : "+we.readDouble()));
	    pnl[13].add(new Label(" koszty podniesienia jakości : "+we.readDouble()));
	    pnl[14].add(new Label(" koszty utrzymania zapasów : "+we.readDouble()));
	    pnl[15].add(new Label(" koszty badań rozwojowych : "+we.readDouble()));
	    pnl[16].add(new Label(" koszty reklamy i promocji : "+we.readDouble()));
	    pnl[17].add(new Label(" koszty aministracyjne : "+we.readDouble()));
	    pnl[18].add(new Label(" koszty zakupu informacji : "+we.readDouble()));
	    pnl[19].add(new Label(" koszty stałe : "+we.readDouble()));
	    pnl[20].add(new Label(" zysk operacyjny : "+we.readDouble()));
	    pnl[21].add(new Label(" amortyzacja : "+we.readDouble()));
	    pnl[22].add(new Label(" zysk bez kosztów finansowych : "+we.readDouble()));
	    pnl[23].add(new Label(" koszty finansowe : "+we.readDouble()));
	    pnl[24].add(new Label(" przychody finansowe : "+we.readDouble()));
	    pnl[25].add(new Label(" zysk brutto : "+we.readDouble()));
	    pnl[26].add(new Label(" zysk netto : "+we.readDouble()));
	    pnl[27].add(new Label(" kredyt zaciągany : "+we.readDouble()));

 pack();
 show();
}


public boolean handleEvent(Event ev)
{
 // While potrzebne is true, a close request only reaches the superclass and the window stays open.
 if((ev.id==Event.WINDOW_DESTROY)&&(!potrzebne))
  {
   // A failed removal is printed, and the window is still disposed.
   try{  htable.remove(new Integer(hnum));  }
   catch(Exception e){ System.out.println(" wwyniki : "+e);}
   dispose();
  }
 return super.handleEvent(ev);
}


public Dimension preferredSize()
{return new Dimension(800,600);}

public Dimension minimumSize()
{ return new Dimension(800,600);}



}
