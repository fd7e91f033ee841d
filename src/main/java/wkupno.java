/*
 * Enter in the text field moves a valid number to the top of the text area. Confirming parses
 * every line of the area into a zbior. Confirming, cancelling and closing each post one event to
 * pnt and then dispose the frame.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.StringTokenizer;

/**
 * Dialog for entering numbers from 0 to ilfrm-1, one per line. The result is posted to pnt as an
 * action event.
 */
public class wkupno extends Frame
{

Component pnt;
TextField tf;
TextArea ta;
Label l3, l4;
int ilfrm;

public wkupno(Component cmp, int il)
{
 ilfrm=il;
 pnt=cmp;
 tf=new TextField("",10);
 ta=new TextArea("",5,10);
 // An input method would listen to the window once a field has focus, and WINDOW_DESTROY would
 // no longer reach handleEvent.
 tf.enableInputMethods(false); ta.enableInputMethods(false);
 l3=new Label();
 l4=new Label();
 Panel p=new Panel();
 p.setLayout(new GridLayout(0,2));
 p.add(new Button(" ZATWIERDŹ "));
 p.add(new Button(" ANULUJ "));

 GridBagLayout gbl=new GridBagLayout();
 GridBagConstraints gbc=new GridBagConstraints();
 setLayout(gbl);

 gbc.gridy=0; gbc.gridheight=1; gbc.fill=GridBagConstraints.BOTH;
 gbl.setConstraints(l3,gbc); add(l3);
 gbc.gridy=1; gbc.gridheight=1; gbc.fill=GridBagConstraints.BOTH;
 gbl.setConstraints(tf,gbc); add(tf);
 gbc.gridy=2; gbc.gridheight=5; gbc.fill=GridBagConstraints.BOTH;
 gbl.setConstraints(ta,gbc); add(ta);
 gbc.gridy=7; gbc.gridheight=1; gbc.fill=GridBagConstraints.BOTH;
 gbl.setConstraints(p,gbc);add(p);
 gbc.gridy=8; gbc.gridheight=1; gbc.fill=GridBagConstraints.BOTH;
 gbl.setConstraints(l4,gbc); add(l4);


 pack();
 show();
}

public boolean handleEvent(Event e)
{
 if(e.target instanceof TextField)
  {
   // Only line feed (Event.ENTER) or carriage return ends an entry; other keystrokes are passed
   // on.
   if((e.key!=Event.ENTER)&&(e.key!=13))
    return super.handleEvent(e);

   String txtl=tf.getText();
   if(txtl == null)return super.handleEvent(e);
   try{
    Integer itmp=Integer.valueOf(txtl);
    int iv=itmp.intValue();
    // An out-of-range number is consumed and stays in the field; non-numeric text also stays,
    // through the empty catch.
    if(iv<0)return true;
    if(iv>=ilfrm)return true;
    tf.setText("");
    // Inserting the newline first and then the number at position 0 puts each new entry on its own
    // top line, e.g. entering 5 then 2 gives "2\n5\n".
    ta.insertText("\n",0);
    ta.insertText(itmp.toString(),0);
   }catch(NumberFormatException e1)
    {}

   return super.handleEvent(e);
  }

 if(e.id==Event.WINDOW_DESTROY)
  {
   pnt.postEvent(new Event(this, Event.ACTION_EVENT, "przerwanie kupna"));
   dispose();
   return true;
  }

 if(e.target instanceof Button)
  {
   if(" ANULUJ ".equals(e.arg))
    {
     pnt.postEvent(new Event(this, Event.ACTION_EVENT, "przerwanie kupna"));
     dispose();
     return true;
    }

   if(" ZATWIERDŹ ".equals(e.arg))
    {
     // Lines are checked again because the area can be edited by hand: unparsable or out-of-range
     // lines are dropped, and repeated numbers collapse into one set bit.
     StringTokenizer stkn=new StringTokenizer( ta.getText(), "\n");


     zbior zb=new zbior();

     while(stkn.hasMoreTokens())
      {
	try{  Integer itmp=Integer.valueOf(stkn.nextToken());
	      int iv=itmp.intValue();
	      if((iv>=0)&&(iv<ilfrm)) zb.ustaw(iv);
	  }
	catch(Exception e1)
	 { }
      }

     Event ev=new Event(this, Event.ACTION_EVENT, "kupno");
     // The arg given to the constructor is replaced, so the receiver gets either the zbior or
     // null, never the string; null means no valid number was entered.
     if(zb.ile()>0)
	ev.arg = zb;
     else ev.arg = null;

     pnt.postEvent(ev);

     dispose();
     return true;
    }
  }

 return super.handleEvent(e);
}

public Dimension preferredSize()
{return new Dimension(200,250);}
}
