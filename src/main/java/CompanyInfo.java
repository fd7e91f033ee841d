import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The company records bought from the server. They are read all at once, and shown one at a time
 * as labels in the given panel.
 */
public class CompanyInfo
{
   Panel panel;
   String records[][];
   int current;

   public CompanyInfo(Panel panel, int count)
   {
      this.panel = panel;
      records = new String[count][];
   }

   // Each record is the firm's number and name, then its state in the order the server writes it.
   public void readInfo(DataInputStream we) throws IOException
   {
      for(int i=0;i<records.length;i++)
      {
         String r[] = new String[22];
         // The firm is shown 1-based, as on the checkboxes it was chosen with.
         r[0] = "Firma numer: " + (we.readInt()+1);
         r[1] = "Nazwa: " + we.readUTF();
         r[2] = "Obecna na rynku: " + we.readBoolean();
         r[3] = "Gotówka: " + we.readDouble();
         r[4] = "Magazyn: " + we.readInt();
         r[5] = "Kredyt: " + we.readDouble();
         r[6] = "Raty: " + we.readDouble();
         r[7] = "Odsetki: " + we.readDouble();
         r[8] = "Do zapłaty: " + we.readDouble();
         r[9] = "Lokata: " + we.readDouble();
         r[10] = "Jakość: " + we.readInt();
         r[11] = "Nakłady na badania: " + we.readDouble();
         r[12] = "Indeksy rynkowe wstecz:" + readList(we);
         r[13] = "Kredyty wstecz:" + readList(we);
         r[14] = "Wsp. zw. zaw.: " + we.readDouble();
         r[15] = "Wsp. b. nauk.: " + we.readDouble();
         r[16] = "Czas do końca porozumienia: " + we.readInt();
         r[17] = "Odp. zw. zaw. kwartał temu: " + we.readInt();
         r[18] = "Żądania zw. zaw.: " + we.readBoolean();
         r[19] = "Wartość sprzętu: " + we.readDouble();
         r[20] = "Średnia wartość 1 szt.: " + we.readDouble();
         r[21] = "Całkowita wartość firmy: " + we.readDouble();
         records[i] = r;
      }
   }

   // A count, then that many doubles.
   String readList(DataInputStream we) throws IOException
   {
      String s = "";
      for(int n=we.readInt();n>0;n--)
         s += " " + we.readDouble();
      return s;
   }

   public void displayFirst()
   {
      current = 0;
      display();
   }

   public void displayPrev()
   {
      if(current > 0)
         current--;
      display();
   }

   public void displayNext()
   {
      if(current < records.length-1)
         current++;
      display();
   }

   // A record that a failed read left unfilled shows as an empty panel.
   void display()
   {
      panel.removeAll();
      if(current < records.length && records[current] != null)
         for(int i=0;i<records[current].length;i++)
            panel.add(new Label(records[current][i]));
      panel.validate();
   }
}
