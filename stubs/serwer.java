import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Stand-in for the game server, which is not part of this repository: a plain server on loopback
 * that lets the two clients run. It keeps each firm's state, takes the decisions and, once every
 * firm still on the market has decided, computes the next quarter from them with simple formulas.
 * It speaks Game's protocol, or the applet's when "applet" follows its arguments:
 *   java -cp target/classes serwer PORT FIRMS QUARTERS [applet]
 */
public class serwer implements Runnable
{
  // the market's parameters, as Game shows them
  static final int SCENARIUSZ = 1, PAMIEC = 4, MAX_PROD = 5000;
  static final double KREDYT = 0.05, LOKATA = 0.02, PODATEK = 0.19, SUROWIEC = 1.5, MAGAZYN = 0.1,
    JAKOSC = 0.2, CENA_INFO = 100, JKZ_MIN = 1, ZADLUZENIE = 0.5;

  ServerSocket ss;
  boolean aplet;
  int ilfrm, kwartaly, kwartal, popyt;
  // -1 while the game runs; after the last quarter the number of the firm worth the most
  int stan = -1;
  firma f[];

  static class firma
  {
    String nazwa;
    boolean zyje = true, zadania;
    double gotowka = 10000, sprzet = 10000, wartosc = 20000, kredyt, raty, odsetki, lokata, badania,
      wspZw = 1, wspNauk = 1, sredniaSzt, infoKoszt;
    int zapas, jakosc, doKonca, odpZw = 4, obsluga;
    // the last quarter's results and the decision waiting for the next quarter
    double r[] = new double[27], d[];
    ArrayList<Double> indeksy = new ArrayList<>(), kredyty = new ArrayList<>();
    int kupione[] = {};
  }

  public serwer(int port, int ilfrm, int kwartaly, boolean aplet) throws IOException
  {
    ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.ilfrm = ilfrm;
    this.kwartaly = kwartaly;
    this.aplet = aplet;
    f = new firma[ilfrm];
    for (int i = 0; i < ilfrm; i++)
    {
      f[i] = new firma();
      f[i].nazwa = "Firma " + (i + 1);
    }
  }

  public static void main(String a[]) throws IOException
  {
    serwer s = new serwer(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                          a.length > 3 && a[3].equals("applet"));
    System.out.println("serwer > port " + s.ss.getLocalPort());
    s.run();
  }

  // Each request comes on a connection of its own.
  public void run()
  {
    try
    {
      while (true)
      {
        Socket soc = ss.accept();
        new Thread(() -> obsluz(soc)).start();
      }
    }
    catch (IOException e)
    {
      System.out.println("serwer > " + e);
    }
  }

  void obsluz(Socket soc)
  {
    try (soc)
    {
      DataInputStream we = new DataInputStream(soc.getInputStream());
      DataOutputStream wy = new DataOutputStream(new BufferedOutputStream(soc.getOutputStream()));
      we.readInt(); // 85
      int nr = we.readInt(), op = we.readInt(), st;
      // an unknown number gets the highest valid one back
      if (nr < 0 || nr >= ilfrm)
      {
        wy.writeInt(ilfrm - 1);
        wy.flush();
        return;
      }
      firma fm = f[nr];
      synchronized (this)
      {
        st = op != 1 ? 0 : fm.obsluga > 0 ? 2 : fm.d != null ? 1 : 0;
        if (st == 0)
          fm.obsluga++;
      }
      wy.writeInt(nr);
      wy.writeInt(st);
      wy.flush();
      if (st != 0)
        return;
      try
      {
        if (op == 1)
        {
          if (!aplet)
            System.out.println("serwer > firma " + nr + ", pierwsze logowanie: " + we.readBoolean());
          synchronized (this)
          {
            odczyt(wy, fm);
          }
        }
        if (op == 2)
        {
          kup(fm, we);
          wy.writeDouble(CENA_INFO * fm.kupione.length);
        }
        if (op == 3)
        {
          double d[] = new double[12];
          for (int i = 0; i < 12; i++)
            d[i] = (i == 0 || i == 1 || i == 9) ? we.readInt() : we.readDouble();
          if (!aplet)
          {
            wy.writeInt(0);
            wy.flush();
            kup(fm, we);
          }
          synchronized (this)
          {
            if (fm.zyje && stan < 0)
              fm.d = d;
            boolean wszystkie = true;
            for (firma x : f)
              wszystkie &= !x.zyje || x.d != null;
            if (wszystkie && fm.d != null)
              policz();
          }
          if (aplet)
            wy.writeUTF("decyzja przyjęta");
          else
            wy.writeInt(1);
        }
        if (op == 4)
          synchronized (this)
          {
            info(wy, fm);
          }
      }
      finally
      {
        // freed before the last answer goes out, so the client's next request finds it free
        synchronized (this)
        {
          fm.obsluga--;
        }
      }
      wy.flush();
    }
    catch (IOException e)
    {
      System.out.println("serwer > " + e);
    }
  }

  // The firms to buy information about; each costs CENA_INFO in the next quarter's results.
  void kup(firma fm, DataInputStream we) throws IOException
  {
    int k[] = new int[we.readInt()];
    for (int i = 0; i < k.length; i++)
      k[i] = we.readInt();
    synchronized (this)
    {
      fm.kupione = k;
      fm.infoKoszt += CENA_INFO * k.length;
    }
  }

  void odczyt(DataOutputStream wy, firma fm) throws IOException
  {
    if (!aplet)
    {
      wy.writeInt(2222);
      wy.writeInt(ilfrm);
      wy.writeInt(SCENARIUSZ);
      wy.writeInt(PAMIEC);
      wy.writeInt(MAX_PROD);
      for (double p : new double[] {KREDYT, LOKATA, PODATEK, SUROWIEC, MAGAZYN, JAKOSC, CENA_INFO, JKZ_MIN, ZADLUZENIE})
        wy.writeDouble(p);
    }
    else
      wy.writeInt(ilfrm);
    wy.writeInt(kwartal);
    wy.writeUTF(fm.nazwa);
    if (!aplet)
      wy.writeInt(popyt);
    for (int i = 0; i < 27; i++)
      if (i == 0 || i == 3 || i == 6 || i == 8 || i == 9)
        wy.writeInt((int)fm.r[i]);
      else
        wy.writeDouble(fm.r[i]);
    stan(wy, fm, !aplet);
    if (!aplet)
      wy.writeInt(0);
    info(wy, fm);
  }

  // The bought firms' records: number, name and state.
  void info(DataOutputStream wy, firma fm) throws IOException
  {
    wy.writeInt(fm.kupione.length);
    for (int k : fm.kupione)
    {
      wy.writeInt(k);
      wy.writeUTF(f[k].nazwa);
      stan(wy, f[k], false);
    }
  }

  // A firm's state, as wfirma, wkinfo and CompanyInfo read it, or with g as Game's getResults does.
  void stan(DataOutputStream wy, firma fm, boolean g) throws IOException
  {
    wy.writeBoolean(fm.zyje);
    wy.writeDouble(fm.gotowka);
    wy.writeInt(fm.zapas);
    wy.writeDouble(fm.kredyt);
    wy.writeDouble(fm.raty);
    wy.writeDouble(fm.odsetki);
    wy.writeDouble(fm.raty + fm.odsetki);
    wy.writeDouble(fm.lokata);
    if (g)
    {
      wy.writeDouble(fm.badania);
      wy.writeInt(stan);
      wy.writeDouble(fm.wspNauk);
      wy.writeDouble(fm.wspZw);
    }
    else
    {
      wy.writeInt(fm.jakosc);
      wy.writeDouble(fm.badania);
      for (ArrayList<Double> l : java.util.List.of(fm.indeksy, fm.kredyty))
      {
        wy.writeInt(l.size());
        for (double v : l)
          wy.writeDouble(v);
      }
      wy.writeDouble(fm.wspZw);
      wy.writeDouble(fm.wspNauk);
    }
    wy.writeInt(fm.doKonca);
    wy.writeInt(fm.odpZw);
    wy.writeBoolean(fm.zadania);
    wy.writeDouble(fm.sprzet);
    wy.writeDouble(fm.sredniaSzt);
    wy.writeDouble(fm.wartosc);
  }

  /**
   * The next quarter. A firm's pull on the market grows with its quality and promotion and falls
   * with its price; its share of the demand is its pull against the others'. The demand falls with
   * the average price.
   */
  void policz()
  {
    double sila[] = new double[ilfrm], suma = 0, ceny = 0;
    int n = 0;
    for (int i = 0; i < ilfrm; i++)
      if (f[i].d != null)
      {
        double d[] = f[i].d;
        sila[i] = (100 + d[1]) * (1 + (d[3] + d[4] + d[5] + d[6]) / 1000) / (1 + d[2] * d[2]);
        suma += sila[i];
        ceny += d[2];
        n++;
      }
    popyt = (int)(n * 6000 / (1 + ceny / n));
    for (int i = 0; i < ilfrm; i++)
      if (f[i].d != null)
        policz(f[i], sila[i] / suma, sila[i] * n / suma);
    kwartal++;
    if (kwartal >= kwartaly)
    {
      stan = 0;
      for (int i = 1; i < ilfrm; i++)
        if (f[i].wartosc > f[stan].wartosc)
          stan = i;
    }
  }

  /*
   * d: production, quality, price, promotion in dailies, weeklies, radio and TV, retained profit
   * fraction, research, union answer (1..3 agree for 3, 2 or 1 years, 4 ignores), payment into the
   * deposit, withdrawal from it.
   */
  void policz(firma fm, double udzial, double indeks)
  {
    double d[] = fm.d, r[] = fm.r;
    // union demands that are ignored end in a strike, which halves the production
    boolean strajk = fm.zadania && d[9] == 4;
    if (fm.zadania && d[9] < 4)
    {
      fm.doKonca = 4 * (4 - (int)d[9]);
      fm.wspZw += 0.05;
    }
    else if (fm.doKonca > 0)
      fm.doKonca--;
    fm.odpZw = (int)d[9];
    int prod = (int)Math.min(d[0], MAX_PROD) / (strajk ? 2 : 1);
    double jakosc = prod * JAKOSC * d[1] / 100 / fm.wspNauk;
    double jkz = Math.max(JKZ_MIN, SUROWIEC + jakosc / Math.max(prod, 1));
    int sprzedaz = (int)Math.min(udzial * popyt, prod + fm.zapas);
    fm.zapas += prod - sprzedaz;
    fm.jakosc = (int)d[1];
    fm.badania += d[8];
    fm.wspNauk = 1 + fm.badania / 10000;

    r[0] = prod;
    r[1] = jkz;
    r[2] = prod * jkz;
    r[3] = d[1];
    r[4] = indeks;
    r[5] = udzial;
    r[6] = sprzedaz;
    r[7] = sprzedaz * d[2];
    r[8] = fm.zapas;
    r[9] = 0; // nothing is bought from the arbiter
    r[10] = r[7] - r[2];
    r[11] = 0;
    r[12] = jakosc;
    r[13] = fm.zapas * MAGAZYN;
    r[14] = d[8];
    r[15] = d[3] + d[4] + d[5] + d[6];
    r[16] = 500 * fm.wspZw;
    r[17] = fm.infoKoszt;
    r[18] = r[13] + r[14] + r[15] + r[16] + r[17];
    r[19] = r[10] - r[18];
    r[20] = fm.sprzet * 0.05;
    r[21] = r[19] - r[20];
    r[22] = fm.kredyt * KREDYT;
    r[23] = fm.lokata * LOKATA;
    r[24] = r[21] - r[22] + r[23];
    r[25] = r[24] > 0 ? r[24] * (1 - PODATEK) : r[24];

    double wyplata = Math.min(d[11], fm.lokata);
    fm.lokata += d[10] - wyplata;
    fm.odsetki = r[22];
    fm.raty = fm.kredyt * 0.1;
    fm.kredyt -= fm.raty;
    // the profit not retained is paid out
    fm.gotowka += r[25] + r[20] - d[10] + wyplata - fm.raty - (r[25] > 0 ? r[25] * (1 - d[7]) : 0);
    // missing cash is covered by a credit
    r[26] = Math.max(0, -fm.gotowka);
    fm.kredyt += r[26];
    fm.gotowka += r[26];
    fm.sprzet -= r[20];
    fm.sredniaSzt = jkz;
    fm.wartosc = fm.gotowka + fm.lokata + fm.sprzet + fm.zapas * jkz - fm.kredyt;
    fm.zyje = fm.wartosc >= 0;
    // a profitable firm with no agreement in force faces union demands
    fm.zadania = fm.doKonca == 0 && r[25] > 0;
    fm.indeksy.add(indeks);
    fm.kredyty.add(fm.kredyt);
    fm.infoKoszt = 0;
    fm.d = null;
  }
}
