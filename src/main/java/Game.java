/*
 * Runs a windowed client for a turn-based business simulation. It builds one fixed-layout window
 * with tabs for decisions, bought company information, result graphs and game parameters, then
 * talks to a server over short TCP connections that are opened for one exchange and then closed.
 * Startup runs init, which lays out the widgets, reads server settings from name=value arguments
 * and ends in startInterface; that waits for a player number and does the first readData. On each
 * commit, sendCurrent writes the decisions and the chosen information purchases and starts a
 * timer, and readData reads the quarter's parameters, results and company information. The fields
 * number, gameStatus, companyBankrupted, currentPrice, firstTime and decisionsSent carry state
 * between these calls.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.StringTokenizer;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.StatusBar;
import symantec.itools.awt.TabPanel;
import symantec.itools.awt.shape.HorizontalLine;
import symantec.itools.awt.util.spinner.NumericSpinner;
import symantec.itools.util.Timer;

/**
 * Keeps every widget in a package-private field so the nested listener classes and the network
 * readers can reach the same components through one Game reference.
 */
public class Game
{
   /**
    * Top-level window. It has no layout manager, so every child is placed by absolute bounds.
    */
   public Frame AppFrame;
   /**
    * The raw command-line arguments. They are kept so getParameter can search them later, during
    * initNetwork.
    */
   String[] my_args;

   /**
    * Opens a dlgPicture owned by the main frame, passing the fixed end-of-game title, false and
    * the given image name. The dialog is only created and shown here, and no reference to it is
    * kept.
    */
   public void showImage(String imgName)
   {
      dlgPicture myPicture;
   
      myPicture = new dlgPicture(AppFrame, "Koniec gry!", false, imgName);
      myPicture.show();

   }

   /**
    * Looks up par among arguments written as KEY=VALUE, comparing keys without regard to case; the
    * first match wins. For example, with arguments {"SOCKET=4100"}, getParameter("socket") returns
    * "4100".
    */
   String getParameter(String par)
   {
      for (int i=0;i<my_args.length;i++)
      {
         // '=' is a delimiter, not a separator that is split once. For "A=B=C" the key is "A" and
         // the value is "B".
         StringTokenizer t = new StringTokenizer(my_args[i], "=");
         String key = t.nextToken();

         // An argument with no value stops the whole search with null, so arguments after it are
         // never examined even when one of them matches.
         if(!t.hasMoreTokens())
            return null;

         String value = t.nextToken();

         if(par.equalsIgnoreCase(key))
            return value;
      }

      return null;
   }

   // adds the check boxes used to choose companies to buy info about
   public void updateDecisionPanel(int nbCompanies)
   {
      // Runs on every successful readData, but builds the selectors only once. The array length is
      // the player count from the first read.
      int xPos, yPos;

      // Without this guard, each quarter would add a new prompt and a new set of check boxes on
      // top of the old ones.
      if(decisionPanelUpdated)
         return;

      // Places the prompt 5 px under the "buy information" heading. With that heading at y 183 and
      // height 24, yPos is 212 and xPos is 434.
      yPos = labelBuyInfo.getBounds().y + labelBuyInfo.getBounds().height + 5;
      xPos = labelBuyInfo.getBounds().x;

      Label infoLabel = new Label("Wybierz firmy:");
      infoLabel.setBounds(xPos, yPos, 100, 20);
      boxDecisions.add(infoLabel);

      // The boxes start 30 px below the prompt and 20 px further right, at (454, 242) with the
      // bounds above.
      yPos += 30;
      xPos += 20;

      // Index i in compSelectors is company i, counted from zero. That is the value
      // sendInfoRequest passes to ustaw.
      compSelectors = new Checkbox[nbCompanies];

      for(int i=0;i<nbCompanies;i++)
      {
         compSelectors[i] = new Checkbox(String.valueOf(i+1), false);
         compSelectors[i].setBackground(appColor);
         // Lays the boxes out three per row, 40 px apart, with rows 25 px apart. For i = 4: column
         // 4%3 = 1 and row 4/3 = 1, which gives (494, 267) with the start above.
         compSelectors[i].setBounds(xPos + i%3*40, yPos + 25*(i/3), 35, 20);

         // number is the zero-based own company, so the box labelled number+1 is disabled and the
         // player cannot select their own company.
         if(i == number)
            compSelectors[i].setEnabled(false);

         boxDecisions.add(compSelectors[i]);
      }

      decisionPanelUpdated=true;
   }

   /**
    * Set once updateDecisionPanel has added the selectors. It is never cleared.
    */
   boolean decisionPanelUpdated=false;
   /**
    * True until the first sendCurrent or the first checkNetwork. readData sends it to the server,
    * and on a failed read it decides whether checkNetwork is consulted.
    */
   boolean firstTime=true;

   /**
    * Null until the first successful readData. sendInfoRequest reads its first countPlayers
    * entries.
    */
   Checkbox compSelectors[];

   /**
    * The sell price written by the latest sendCurrent. getResults uses it in the break-even
    * calculation, and it is 0.0 before any send.
    */
   double currentPrice;

   /**
    * Shared background colour for the frame, buttons, check boxes and the strike label when no
    * demands are pending.
    */
   Color appColor = new Color(160, 144, 104);

   /**
    * The main tabbed container. Its four pages are added in init in the same order as its labels.
    */
   TabPanel mainClientPanel;

   /**
    * The decisions page. Its null layout means all spinners, labels and the commit button sit at
    * fixed coordinates.
    */
   BorderPanel boxDecisions;
   Label labelProdSize;
   NumericSpinner boxProdSize;
   Label labelQuality;
   NumericSpinner boxQuality;
   Label labelSellPrice;
   NumericSpinner boxSellPrice;
   Label advLabel;
   Label advEveryday;
   NumericSpinner boxadvEveryday;
   Label advWeekly;
   NumericSpinner boxadvWeekly;
   Label advRadio;
   NumericSpinner boxadvRadio;
   Label advTV;
   NumericSpinner boxadvTV;
   Label labelProd;
   Label labelResearch;
   Label labelboxResearch;
   NumericSpinner boxResearch;
   Label labelFinancial;
   Label labelProfitFraction;
   NumericSpinner boxProfitFraction;
   Label labelCapital;
   Label labelWy;
   NumericSpinner boxWyplata;
   Label labelWplata;
   NumericSpinner boxWplata;
   Label labelLocate;
   Label labelInfo;
   Label labelQuarter;
   Label labelCompany;
   Label labelStrike;
   Label labelBuyInfo;
   Label labelNumber;

   Button decisionCommitButton;

   Label labelStrikeAnswer;
   /**
    * Answer to union demands. Its selected index is sent as a number from 1 to 4, and getResults
    * enables it only when demands are pending.
    */
   Choice choiceStrikers;
   Label labelStrikers;

   TabPanel tabWsk;
   BorderPanel panelPlynnosci;
   BorderPanel panelZadluzenia;
   BorderPanel panelOperacyjnosci;
   BorderPanel panelRentownosci;
   BorderPanel panelDuPont;

   BorderPanel panelSituation;
   Label lbPctCredit;
   Label lbPctLocate;
   Label lbTax;
   Label lbMaterial;
   Label lbMagasin;
   Label lbQualityImp;
   Label lbInfoPrice;
   Label lbJKZmin;
   Label lbPctLoan;
   Label lbScenario;
   Label lbMem;
   Label lbMaxProd;

   /**
    * Grid area that each new CompanyInfo gets in getInfo for showing bought company information.
    */
   Panel panelInfos;

   /**
    * Page through the current CompanyInfo through displayPrev and displayNext.
    */
   Button butPrev;
   Button butNext;

   HorizontalLine horizontalLine1;

   TabPanel tabResults;

   BorderPanel panelResMain;
   BorderPanel panelRes;
   BorderPanel panelResCosts;
   BorderPanel panelResResults;

   BorderPanel panelParameters;

   StatusBar mainStatusBar;

   /**
    * Builds the MemGraph charts into the result panels. The four arrays below hold them by the
    * position of their titles in init.
    */
   Graphs grCreator;
   MemGraph grMain[];
   MemGraph grCosts[];
   MemGraph grLoses[];
   MemGraph grResults[];

   /**
    * Gauges created in init with a 0.0 to 10.0 range and placed on the indicator panels.
    */
   Index wskPlynnosciBiezacej;
   Index wskSzybki;
   Index wskNatWymag;
    
   Index wskZadlAktywow;
   Index wskZadlKapWlasnego;
   Index wskZadlKapWlasnych;
   Index wskPokryciaOdestek;
    
   Index wskRotacjiNaleznosci;
   Index wskCykluNaleznosci;
   Index wskRotacjiZobowiazan;
   Index wskCykluZobowiazan;
   Index wskRotacjiZapasow;
   Index wskCykluZapasow;
   Index wskRotacjiAktywow;

   Index wskRNetto;
   Index wskRAktywow;
   Index wskRKapitalowWlasnych;
    
   Index wskDPRNetto;
   Index wskDPRKapitaluWlasnego;

   Index wskDPStrukturyKapitalu;
   Index wskDPRKapitalowWlasnych;

   /**
    * Host name from SERVER_IP. Each sendCurrent and readData opens a new socket to it.
    */
   String server_address;
   /**
    * Port from SOCKET, 4000 when that argument is absent.
    */
   int server_socket;
   /**
    * Timer delay from DELAY, 2000 when that argument is absent. sendCurrent passes it to each new
    * Timer.
    */
   int timeOut;

   /**
    * Own company number, counted from zero after startInterface decrements the number shown to the
    * player. It is sent in every request header and compared with gameStatus to find the winner.
    */
   int number;
   /**
    * Timer created by each successful sendCurrent. readData sets it to null when the game ends, so
    * SymAction then ignores ticks from the old timer.
    */
   Timer zg;

   /**
    * True while the decisions are sent and the new quarter has not been read. zg_actionPerformed
    * polls readData only while it is set.
    */
   boolean decisionsSent;
  
   /**
    * The arguments must be stored before init, because init reaches initNetwork, which reads them
    * through getParameter.
    */
   public Game(String[] args)
   {
      my_args = args;
      init();
   }

   public static void main(String []s)
   {
      // All work happens inside the constructor. The object is not kept, and the program keeps
      // running through its window and listeners.
      new Game(s); 
   }



   /**
    * Builds the entire interface, then registers listeners, then reads the network settings, then
    * starts the session. The frame is made visible only at the end of startInterface, after the
    * first readData.
    */
   public void init()
   {
      AppFrame = new Frame("Money Domino ver. Beta (c) 1998 by Adam Nowak");
      AppFrame.setResizable(false);
      // With a null layout, components keep the bounds set on them. Those bounds assume the fixed
      // 674x510 frame, which is why the frame is not resizable.
      AppFrame.setLayout(null);
      AppFrame.setBounds(100,0,674,510);

      AppFrame.setBackground(appColor);

      System.out.println("Initializing... Please wait...");

      mainClientPanel = new symantec.itools.awt.TabPanel();
      // The itools bean setters declare PropertyVetoException. Here and below it is caught and
      // ignored, so a vetoed setting silently keeps the component's default.
      try {
         String tempString[] = new String[4];
         tempString[0] = new String("Decyzje");
         tempString[1] = new String("Zakupione informacje");
         tempString[2] = new String("Wyniki");
         tempString[3] = new String("Informacje");
         // Pages are added to mainClientPanel later in this same order: boxDecisions,
         // panelSituation, tabResults, then panelParameters. So index 3, which startInterface
         // selects, is the parameters page.
         mainClientPanel.setPanelLabels( tempString );
      } catch (java.beans.PropertyVetoException e) {}
      try {
      mainClientPanel.setCurrentPanelNdx( 0 );
      } catch (java.beans.PropertyVetoException e) {}
      mainClientPanel.setBounds( 12, 30, 660, 420);
      AppFrame.add(mainClientPanel);

      boxDecisions = new BorderPanel();
      boxDecisions.setLayout(null);
      boxDecisions.setVisible(false);
      boxDecisions.setBounds(12, 33, 636, 376);
      mainClientPanel.add(boxDecisions);

      labelProdSize = new Label("Rozmiar produkcji");
      labelProdSize.setBounds(2, 39, 108, 24);
      boxDecisions.add(labelProdSize);

      // Production size starts at 500 and moves in steps of 10. The maximum of 10000 is only
      // initial, because readData replaces it with the server's maximum production every quarter.
      boxProdSize = new NumericSpinner();
      try {
      boxProdSize.setCurrent( 500 );
      } catch (java.beans.PropertyVetoException e) {}
      boxProdSize.setLayout(null);
      try
      {
         boxProdSize.setIncrement( 10 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxProdSize.setMax( 10000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         // The spinner is not editable, so its text changes only through its arrows. getInt then
         // parses the text the spinner itself formats.
         boxProdSize.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxProdSize.setBounds(122, 39, 72, 27);
      boxDecisions.add(boxProdSize);

      labelQuality = new Label("Poziom jakości");
      labelQuality.setBounds(2, 75, 108, 24);
      boxDecisions.add(labelQuality);


      // Quality starts at 500 and moves in steps of 10 up to 2000. sendCurrent sends it as an int.
      boxQuality = new NumericSpinner();
      try {
      boxQuality.setCurrent( 500 );
      } catch (java.beans.PropertyVetoException e) {}
      boxQuality.setLayout(null);
      try
      {
         boxQuality.setIncrement( 10 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxQuality.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxQuality.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxQuality.setBounds(122, 75, 72, 27);
      boxDecisions.add(boxQuality);

      labelSellPrice = new Label("Cena sprzedaży");
      labelSellPrice.setBounds(2, 111, 108, 24);
      boxDecisions.add(labelSellPrice);


      // No increment is set for the price, so the spinner's default step applies. The value is
      // sent as a double and also kept in currentPrice.
      boxSellPrice = new NumericSpinner();
      try {
      boxSellPrice.setCurrent( 5 );
      } catch (java.beans.PropertyVetoException e) {}
      boxSellPrice.setLayout(null);
      try
      {
         boxSellPrice.setMax( 50 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxSellPrice.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxSellPrice.setBounds(122, 111, 72, 27);
      boxDecisions.add(boxSellPrice);

      advLabel = new Label("NAKŁADY NA REKLAMĘ", Label.CENTER);
      advLabel.setBounds(242, 3, 168, 24);
      advLabel.setFont(new Font("Helvetica", Font.BOLD, 14));
      advLabel.setBackground(Color.white);
      boxDecisions.add(advLabel);

      advEveryday = new Label("Dzienniki");
      advEveryday.setBounds(254, 39, 60, 24);
      boxDecisions.add(advEveryday);


      // Each advertising spinner starts at the spinner's default value, moves in steps of 20 up to
      // 2000, and is sent as a double.
      boxadvEveryday = new NumericSpinner();
      boxadvEveryday.setLayout(null);
      try
      {
         boxadvEveryday.setIncrement( 20 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvEveryday.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvEveryday.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxadvEveryday.setBounds(326, 39, 72, 27);
      boxDecisions.add(boxadvEveryday);

      advWeekly = new Label("Tygodniki");
      advWeekly.setBounds(254, 75, 60, 24);
      boxDecisions.add(advWeekly);


      boxadvWeekly = new NumericSpinner();
      boxadvWeekly.setLayout(null);
      try
      {
         boxadvWeekly.setIncrement( 20 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvWeekly.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvWeekly.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxadvWeekly.setBounds(326, 75, 72, 27);
      boxDecisions.add(boxadvWeekly);

      advRadio = new Label("Radio");
      advRadio.setBounds(254, 111, 60, 24);
      boxDecisions.add(advRadio);


      boxadvRadio = new NumericSpinner();
      boxadvRadio.setLayout(null);
      try
      {
         boxadvRadio.setIncrement( 20 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvRadio.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvRadio.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxadvRadio.setBounds(326, 111, 72, 27);
      boxDecisions.add(boxadvRadio);

      advTV = new Label("TV");
      advTV.setBounds(254, 147, 60, 24);
      boxDecisions.add(advTV);


      boxadvTV = new NumericSpinner();
      boxadvTV.setLayout(null);
      try
      {
         boxadvTV.setIncrement( 20 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvTV.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxadvTV.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxadvTV.setBounds(326, 147, 72, 27);
      boxDecisions.add(boxadvTV);

      labelProd = new Label("PRODUKCJA", Label.CENTER);
      labelProd.setBounds(2, 3, 192, 24);
      labelProd.setFont(new Font("Helvetica", Font.BOLD, 14));
      labelProd.setBackground(Color.white);
      boxDecisions.add(labelProd);

      labelResearch = new Label("NAKŁADY NA BADANIA", Label.CENTER);
      labelResearch.setBounds(242, 183, 168, 24);
      labelResearch.setFont(new Font("Helvetica", Font.BOLD, 14));
      labelResearch.setBackground(Color.white);
      boxDecisions.add(labelResearch);

      labelboxResearch = new Label("Badania");
      labelboxResearch. setBounds(254, 219, 60, 24);
      boxDecisions.add(labelboxResearch);


      // Research spending uses the same step and limit as advertising. Its value is written after
      // the retained-profit fraction.
      boxResearch = new  NumericSpinner();
      boxResearch.setLayout(null);
      try
      {
         boxResearch.setIncrement( 20 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxResearch.setMax( 2000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxResearch.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxResearch.setBounds(338, 219, 72, 27);
      boxDecisions.add(boxResearch);

      labelFinancial = new Label("FINANSE", Label.CENTER);
      labelFinancial.setBounds(434, 3, 168, 24);
      labelFinancial.setFont(new Font("Helvetica", Font.BOLD, 14));
      labelFinancial.setBackground(Color.white);
      boxDecisions.add(labelFinancial);

      labelProfitFraction = new Label("Frakcja zysku z. %");
      labelProfitFraction.setBounds(434, 39, 108, 24);
      boxDecisions.add(labelProfitFraction);


      // Retained-profit share in percent, from 0 to 100 in steps of 5. sendCurrent divides it by
      // 100, so 75 is sent as 0.75.
      boxProfitFraction = new NumericSpinner();
      try {
         boxProfitFraction.setCurrent( 100 );
      } catch (java.beans.PropertyVetoException e) {}
      boxProfitFraction.setLayout(null);
      try
      {
         boxProfitFraction.setIncrement( 5 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxProfitFraction.setMax( 100 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxProfitFraction.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxProfitFraction.setBounds(542, 39, 72, 27);
      boxDecisions.add(boxProfitFraction);


      labelCapital = new Label("Lokata kapitałowa");
      labelCapital.setBounds(434, 75, 96, 24);

      labelWy = new Label("Wypłata");
      labelWy.setBounds(434, 111, 72, 24);
      boxDecisions.add(labelWy);

      // Withdrawal and deposit amounts move in steps of 100 up to 10000. On the wire the deposit
      // (boxWplata) comes before the withdrawal (boxWyplata).
      boxWyplata = new NumericSpinner();
      boxWyplata.setLayout(null);
      try
      {
         boxWyplata.setIncrement( 100 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxWyplata.setMax( 10000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxWyplata.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxWyplata.setBounds(506, 111, 96, 24);
      boxDecisions.add(boxWyplata);

      labelWplata = new Label("Wpłata");
      labelWplata.setBounds(434, 147, 60, 24);
      boxDecisions.add(labelWplata);

      boxWplata = new NumericSpinner();
      boxWplata.setLayout(null);
      try
      {
         boxWplata.setIncrement( 100 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxWplata.setMax( 10000 );
      } catch (java.beans.PropertyVetoException e){}
      try
      {
         boxWplata.setEditable( false );
      } catch (java.beans.PropertyVetoException e){}
      boxWplata.setBounds(506, 147, 96, 27);
      boxDecisions.add(boxWplata);

      labelLocate = new Label("0", Label.RIGHT);
      labelLocate.setBounds(554, 75, 45, 22);
      labelLocate.setFont(new Font("Dialog", Font.BOLD, 12));

      labelStrike = new Label("ZWIĄZKI ZAWODOWE", Label.CENTER);
      labelStrike.setBounds(2, 159, 192, 24);
      labelStrike.setFont(new Font("Helvetica", Font.BOLD, 14));
      labelStrike.setBackground(Color.white);
      boxDecisions.add(labelStrike);

      labelBuyInfo = new  Label("ZAKUP INFORMACJI", Label.CENTER);
      labelBuyInfo.setBounds(434, 183, 168, 24);
      labelBuyInfo.setFont(new Font("Helvetica", Font.BOLD, 14));
      labelBuyInfo.setBackground(Color.white);
      boxDecisions.add(labelBuyInfo);


      decisionCommitButton = new Button();
      decisionCommitButton.setActionCommand("button");
      decisionCommitButton.setLabel("Wyslij!");
      decisionCommitButton.setBounds(14, 279, 124, 30);
      decisionCommitButton.setFont(new Font("Dialog", Font.BOLD, 14));
      decisionCommitButton.setBackground(appColor);
      // Disabled until startInterface's first readData has finished. After that it is disabled
      // during each send and re-enabled by the failure path in startNetwork or by
      // zg_actionPerformed.
      decisionCommitButton.setEnabled(false);
      boxDecisions.add(decisionCommitButton);


      labelStrikeAnswer = new Label("Odpowiedź");
      labelStrikeAnswer.setBounds(2, 219, 72, 24);
      boxDecisions.add(labelStrikeAnswer);

      // The item order fixes the numbers sent: the first item is sent as 1 and "Ignoruj związki
      // z." as 4.
      choiceStrikers = new Choice();
      choiceStrikers.addItem("Zgoda - 3 lata");
      choiceStrikers.addItem("Zgoda - 2 lata");
      choiceStrikers.addItem("Zgoda - 1 rok");
      choiceStrikers.addItem("Ignoruj związki z.");
      try {
      // The default answer is the last item, index 3.
      choiceStrikers.select( 3 );
      } catch (IllegalArgumentException e) {}
      boxDecisions.add(choiceStrikers);
      choiceStrikers.setBounds(86, 219, 120, 21);

      labelStrikers = new Label("Brak żądań związkowców.");
      labelStrikers.setBounds(2, 195, 190, 19);
      labelStrikers.setFont(new Font("Helvetica", Font.BOLD, 14));
      boxDecisions.add(labelStrikers);

      tabWsk = new symantec.itools.awt.TabPanel();
      try {
         String tempString[] = new String[5];
         tempString[0] = new String("Płynności");
         tempString[1] = new String("Zadłużenia");
         tempString[2] = new String("Operacyjności");
         tempString[3] = new String("Rentowności");
         tempString[4] = new String("DuPonta");
         tabWsk.setPanelLabels( tempString );
      } catch (java.beans.PropertyVetoException e) {}
      try {
         tabWsk.setCurrentPanelNdx( 0 );
      } catch (java.beans.PropertyVetoException e) {}
      tabWsk.setVisible(false);
      tabWsk.setBounds(12, 33, 636, 376);

      // Six rows and one column. A panel with three gauges keeps one column and leaves the lower
      // rows empty.
      panelPlynnosci = new  BorderPanel();
      panelPlynnosci.setLayout(new GridLayout(6,1,10,10));
      panelPlynnosci.setVisible(false);
      panelPlynnosci.setBounds(12, 33, 612, 332);
      tabWsk.add(panelPlynnosci);

      panelZadluzenia = new  BorderPanel();
      panelZadluzenia.setLayout(new GridLayout(6,1,10,10));
      panelZadluzenia.setVisible(false);
      panelZadluzenia.setBounds(12, 33, 612, 332);
      tabWsk.add(panelZadluzenia);

      panelOperacyjnosci = new BorderPanel();
      panelOperacyjnosci.setLayout(new GridLayout(6,1,10,10));
      panelOperacyjnosci.setVisible(false);
      panelOperacyjnosci.setBounds(12, 33, 612, 332);
      tabWsk.add(panelOperacyjnosci);

      panelRentownosci = new BorderPanel();
      panelRentownosci.setLayout(new GridLayout(6,1,10,10));
      panelRentownosci.setBounds(12, 33, 612, 332);
      tabWsk.add(panelRentownosci);

      panelDuPont = new BorderPanel();
      panelDuPont.setLayout(new GridLayout(6,1,10,10));
      panelDuPont.setBounds(12, 33, 612, 332);
      tabWsk.add(panelDuPont);


      // Page 1 of the main tabs. It holds the company-information grid and the buttons that page
      // through it.
      panelSituation = new BorderPanel();
      panelSituation.setLayout(null);
      panelSituation.setVisible(false);
      panelSituation.setBounds(12, 33, 636, 376);
      mainClientPanel.add(panelSituation);

      butPrev = new Button();
      butPrev.setActionCommand("button");
      butPrev.setLabel("Poprzednia");
      butPrev.setBounds(14, 315, 76, 22);
      butPrev.setBackground(appColor);
      panelSituation.add(butPrev);

      panelInfos = new Panel();
      // Eight rows of two columns, filled by CompanyInfo.
      panelInfos.setLayout(new GridLayout(8,2,3,3));
      panelInfos.setVisible(true);
      panelInfos.setBounds(5, 5, 600, 290);
      panelInfos.setFont(new Font("Dialog", Font.BOLD, 11));
      panelInfos.setForeground(Color.yellow);
      panelSituation.add(panelInfos);

      butNext = new    Button();
      butNext.setActionCommand("button");
      butNext.setLabel("Następna");
      butNext.setBounds(110, 315, 76, 22);
      butNext.setBackground(appColor);
      panelSituation.add(butNext);

      horizontalLine1 = new HorizontalLine();
      horizontalLine1.setBounds(2, 303, 612, 2);
      panelSituation.add(horizontalLine1);

      tabResults = new symantec.itools.awt.TabPanel();
      try {
         String tempString[] = new String[4];
         tempString[0] = new String("Sytuacja rynkowa");
         tempString[1] = new String("Rachunek zysków i strat");
         tempString[2] = new String("Analiza kosztów");
         tempString[3] = new String("Wyniki");
         tabResults.setPanelLabels( tempString );
      } catch (java.beans.PropertyVetoException e) {}
      try {
         tabResults.setCurrentPanelNdx( 0 );
      } catch (java.beans.PropertyVetoException e) {}
      tabResults.setVisible(false);
      tabResults.setBounds(12, 33, 636, 376);
      // Page 2 of the main tabs. Its four sub-pages are added below in the order of their labels.
      mainClientPanel.add(tabResults);

      panelResMain = new BorderPanel();
      // AWT GridLayout keeps the row count and derives the columns from the number of children.
      // The nine main graphs fill 3x3 exactly.
      panelResMain.setLayout(new GridLayout(3,3,5,5));
      panelResMain.setVisible(false);
      panelResMain.setBounds(12, 33, 612, 332);
      tabResults.add(panelResMain);

      panelRes = new BorderPanel();
      // With twelve graphs and three rows, this page gets ceil(12/3) = 4 columns.
      panelRes.setLayout(new GridLayout(3,3,5,5));
      panelRes.setVisible(false);
      panelRes.setBounds(12, 33, 612, 332);
      tabResults.add(panelRes);

      panelResCosts=new BorderPanel();
      // With thirteen cost graphs and three fixed rows, this page gets ceil(13/3) = 5 columns, so
      // the 4 given here is not what sets the width.
      panelResCosts.setLayout(new GridLayout(3,4,5,5));
      panelResCosts.setVisible(false);
      panelResCosts.setBounds(12, 33, 612, 332);
      tabResults.add(panelResCosts);

      panelResResults = new BorderPanel();
      panelResResults.setLayout(new GridLayout(2,2,5,5));
      panelResResults.setBounds(12, 33, 612, 332);
      tabResults.add(panelResResults);

      panelParameters = new symantec.itools.awt.BorderPanel();
      panelParameters.setBounds(12, 33, 636, 376);
      // Eight rows of two columns hold exactly the sixteen labels added below, filled row by row
      // in the order they are added.
      panelParameters.setLayout(new GridLayout(8,2,5,5));
      panelParameters.setFont(new Font("Dialog", Font.BOLD, 12));

      labelInfo=new Label("PARAMETRY");
      labelInfo.setFont(new Font("Dialog", Font.BOLD, 16));
      labelInfo.setBackground(Color.white);
      labelInfo.setAlignment(Label.CENTER);

      labelNumber = new Label("Numer firmy = ");
      labelCompany = new Label("Nazwa firmy: ");
      labelQuarter = new Label("Kwartał numer: ");

      lbScenario = new Label();
      lbMem = new Label();
      lbMaxProd = new Label();
      lbPctCredit = new Label();
      lbPctLocate = new Label();
      lbTax = new Label();
      lbMaterial = new Label();
      lbMagasin = new   Label();
      lbQualityImp = new Label();
      lbInfoPrice = new Label();
      lbJKZmin = new Label();
      lbPctLoan = new Label();

      // The parameters page becomes tab 3. The fourteen labels filled from the stream in readData
      // follow the heading and share the grid with it and the other fixed labels.
      mainClientPanel.add(panelParameters);
      panelParameters.add(labelInfo);
      panelParameters.add(labelQuarter);
      panelParameters.add(labelNumber);
      panelParameters.add(labelCompany);
      panelParameters.add(lbScenario);
      panelParameters.add(lbMem);
      panelParameters.add(lbMaxProd);
      panelParameters.add(lbPctCredit);
      panelParameters.add(lbPctLocate);
      panelParameters.add(lbTax);
      panelParameters.add(lbMaterial);
      panelParameters.add(lbMagasin);
      panelParameters.add(lbQualityImp);
      panelParameters.add(lbInfoPrice);
      panelParameters.add(lbJKZmin);
      panelParameters.add(lbPctLoan);

      mainStatusBar = new StatusBar();
      try {
         mainStatusBar.setBevelStyle( 0 );
      } catch (java.beans.PropertyVetoException e){}
  
      try {
         mainStatusBar.setStatusTextColor( Color.white );
         mainStatusBar.setStatusText( "Gotowy" );
      } catch (java.beans.PropertyVetoException e){}

      mainStatusBar.setBackground(new Color(100,100,100));
      mainStatusBar.setLayout(new BorderLayout(0, 0));
      mainStatusBar.setBounds(24, 445, 641, 48);
      mainStatusBar.setFont(new Font("Dialog", Font.BOLD, 12));
      // The status bar sits below the tab panel, in the frame's own absolute layout. readData and
      // the commit handler write the quarter summary and progress messages to it.
      AppFrame.add(mainStatusBar);
      mainStatusBar.validate();

      // Each array is sized from its title list and then indexed by position in readData and
      // getResults. For example, grMain[8] is the demand series ("Popyt") and grCosts[11] is the
      // JKZ series. Reordering a title list means changing those indexes.
      grCreator = new Graphs();

      String titlesMain[] = {"Produkcja",
                             "Sprzedaż",
                             "Próg rent. BEP",
                             "Zapas końcowy (sztuk)",
                             "Zakupy u arbitra",
                             "Stan lokaty",
                             "Kredyt",
                             "Raty",
				             "Popyt"};
     

      grMain   = new MemGraph[titlesMain.length];
      grCreator.addGraphs(panelResMain, titlesMain, grMain);

      String titlesLoses[] = {"Przychody ze sprzedaży",
                              "Koszty zmienne",
                              "Marża brutto",
                              "Koszty stałe",
                              "ZYSK OPERACYJNY",
                              "Amortyzacja",
                              "Zysk bez k. finansowych",
                              "K. promocji",
                              "Koszty finansowe",
                              "K. zakupu inf.",
                              "ZYSK BRUTTO",
                              "ZYSK NETTO"};

      grLoses = new MemGraph[titlesLoses.length];
      grCreator.addGraphs(panelRes, titlesLoses, grLoses);
    
      String titlesCosts[] = {"KOSZTY ZMIENNE SPRZEDAŻY",
                              "KOSZTY STAŁE",
                              "Amortyzacja",
                              "K. zakupów u arbitra",
                              "K. podniesienia jakosci",
                              "K. utrzym. zapasów",
                              "K. badan rozwojowych",
                              "K. promocji",
                              "K. administracyjne",
                              "Koszty zakupu inf.",
                              "KOSZTY FINANSOWE",
                              "JKZ",
                              "Jedn. koszt całkowity"};

      grCosts = new MemGraph[titlesCosts.length];
      grCreator.addGraphs(panelResCosts, titlesCosts, grCosts);
    
      String titlesResults[] = {"Udział w rynku (%)",
                                "Indeks rynkowy",
                                "Wartosc firmy",
                                "Gotówka"};

     
      grResults = new MemGraph[titlesResults.length];
      grCreator.addGraphs(panelResResults, titlesResults, grResults);


      // ustalenie wskaźników

      int wskWidth=50;
      Font wskFont = new Font("Helvetica", Font.BOLD, 14);
      // Every gauge is created with the same width of 50, the same font and the same 0.0 to 10.0
      // range.
      wskPlynnosciBiezacej=new Index("Wskaźnik płynnosci bieżącej", wskWidth,
                                        wskFont, 0.0 , 10.0);
      wskSzybki=new Index("Wskaźnik szybki", wskWidth,
                                        wskFont, 0.0 , 10.0);
      wskNatWymag=new Index("Wskaźnik natychmiastowej wymagalnosci", wskWidth,
                                        wskFont, 0.0 , 10.0);

      panelPlynnosci.add(wskPlynnosciBiezacej);
      panelPlynnosci.add(wskSzybki);
      panelPlynnosci.add(wskNatWymag);

      wskZadlAktywow=new Index("Wskaźnik zadluzenia aktywów bieżącej", wskWidth, 
                                wskFont, 0.0 , 10.0);
      wskZadlKapWlasnego=new Index("Wskaźnik zadluzenia kapitalu wlasnego", wskWidth,
                                wskFont, 0.0 , 10.0);
      wskZadlKapWlasnych=new Index("Wskaźnik zadluzenia kapitalow wlasnych", wskWidth,
                                wskFont, 0.0 , 10.0);
      wskPokryciaOdestek=new Index("Wskaźnik pokrycia odsetek", wskWidth,
                                wskFont, 0.0, 10.0);
      panelZadluzenia.add(wskZadlAktywow);
      panelZadluzenia.add(wskZadlKapWlasnego);
      panelZadluzenia.add(wskZadlKapWlasnych);
      panelZadluzenia.add(wskPokryciaOdestek);

      wskRotacjiNaleznosci=new Index("Wskaźnik rotacji naleznosci", wskWidth, 
                                     wskFont, 0.0, 10.0);
      wskCykluNaleznosci=new Index("Wskaźnik cyklu naleznosci", wskWidth,
                                    wskFont,  0.0, 10.0);
      wskRotacjiZobowiazan=new Index("Wskaźnik rotacji zobowiązań", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskCykluZobowiazan=new Index("Wskaźnik cyklu zobowiazań", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskRotacjiZapasow=new Index("Wskaźnik rotacji zapasów", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskCykluZapasow=new Index("Wskaźnik cyklu zapasów", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskRotacjiAktywow=new Index("Wskaźnik rotacji aktywów", wskWidth,
                                      wskFont,  0.0, 10.0);
      panelOperacyjnosci.add(wskRotacjiNaleznosci);
      panelOperacyjnosci.add(wskCykluNaleznosci);
      panelOperacyjnosci.add(wskRotacjiZobowiazan);
      panelOperacyjnosci.add(wskCykluZobowiazan);
      panelOperacyjnosci.add(wskRotacjiZapasow);
      panelOperacyjnosci.add(wskCykluZapasow);
      panelOperacyjnosci.add(wskRotacjiAktywow);

      wskRNetto=new Index("Wskaźnik rentownosci netto", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskRAktywow=new Index("Wskaźnik rentownosci aktywów", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskRKapitalowWlasnych=new Index("Wskaźnik r. kapitalow wlasnych", wskWidth,
                                      wskFont,  0.0, 10.0);
      panelRentownosci.add(wskRNetto);
      panelRentownosci.add(wskRAktywow);
      panelRentownosci.add(wskRKapitalowWlasnych);

      wskDPRNetto=new Index("Wskaźnik rentownosci netto", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskDPRKapitaluWlasnego=new Index("Wskaźnik r. kapitalu wlasnego", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskDPStrukturyKapitalu=new Index("Wskaźnik struktury kapitalu", wskWidth,
                                      wskFont,  0.0, 10.0);
      wskDPRKapitalowWlasnych=new Index("Wskaźnik r. kapitałów wlasnych", wskWidth,
                                      wskFont,  0.0, 10.0);
      panelDuPont.add(wskDPRNetto);
      panelDuPont.add(wskDPRKapitaluWlasnego);
      panelDuPont.add(wskDPStrukturyKapitalu);
      panelDuPont.add(wskDPRKapitalowWlasnych);


      // One SymMouse instance serves five components. Only the commit, previous and next buttons
      // have branches, so clicks on the status bar and the research spinner are ignored.
      SymMouse aSymMouse = new SymMouse( this);
      decisionCommitButton.addMouseListener( aSymMouse );
      mainStatusBar.addMouseListener( aSymMouse );
      boxResearch.addMouseListener( aSymMouse );
      butPrev.addMouseListener( aSymMouse );
      butNext.addMouseListener( aSymMouse );

      // Kept in a field because sendCurrent attaches it to each new Timer it creates.
      aSymAction = new SymAction(this);

      SymWindow aSymWindow = new SymWindow(this);
      AppFrame.addWindowListener(aSymWindow);

      System.out.println("Starting the game ...");
      
      // initNetwork must come first, because startInterface calls readData, which needs
      // server_address, server_socket and timeOut. initNetwork ends the process if these are
      // missing or malformed.
      initNetwork();
      startInterface();
   }

   /**
    * Set from the existence flag read in getResults. When true, readData forces gameStatus to 9999
    * so the end-of-game branch runs.
    */
   boolean companyBankrupted=false;
   int currentStep;
   String playerName;
   /**
    * Player count from the last readData. It bounds the loop over compSelectors in
    * sendInfoRequest.
    */
   int countPlayers;
   /**
    * Below zero while the game runs. A non-negative value from the server ends the game, and it
    * equals number for the winning company.
    */
   int gameStatus=-1;
   initDialog startDialog;
   CompanyInfo CInfo;
   SymAction aSymAction;

   /**
    * Reads SERVER_IP, SOCKET and DELAY. A missing SERVER_IP exits with status 5, SOCKET falls back
    * to "4000" and DELAY to "2000". For example, "SOCKET=abc" fails to parse and exits with status
    * 2, and "DELAY=x" exits with status 4.
    */
   public void initNetwork()
   {
      System.out.println("--- INITIALIZING NETWORK ---");
      server_address = getParameter("SERVER_IP");
      System.out.println("Server address = " + server_address);

      if(server_address == null)
      {
         System.out.println("CLIENT: SERVER_IP=???, no server IP address...");
         System.exit(5);
      }

      String stmp = getParameter("SOCKET");
      if(stmp == null)
        stmp = new String("4000");
      System.out.println("Socket = " + stmp);
      
      try
      {
         server_socket=  (new Integer(stmp)).intValue();
      }catch(NumberFormatException e)
      {
         System.out.println("CLIENT: Incorrect socket number!");
         System.exit(2);
      }

      stmp = getParameter("DELAY");
      if(stmp == null)
	      stmp = new String("2000");
      System.out.println("Network delay = " + stmp);

      // stmp was given a default just above, so this branch does not run with the current
      // defaults.
      if(stmp == null)
      {
         System.out.println("CLIENT: DELAY=???, please specify delay!");
         System.exit(3);
      }
      try
      {
         timeOut = (new Integer(stmp)).intValue();
      }
      catch(NumberFormatException e)
      {
         System.out.println("CLIENT: DELAY=???, incorrect value!");
         System.exit(4);
      }
   }
   

   /**
    * Writes the information purchase as an int count followed by that many ints. The count comes
    * from whichToBuy.ile() and the values from whichToBuy.nxt(), after ustaw has been called with
    * the index of each checked box. For example, with only the boxes labelled 2 and 5 checked,
    * ustaw receives 1 and 4 and the count written is ile()'s result.
    */
   public void sendInfoRequest(DataOutputStream wy)
   {
      zbior whichToBuy=new zbior();
      int i, n, tmp;
   
      // compSelectors must already exist, which means a successful readData must have run first.
      // startInterface enables the commit button only after its first readData.
      for(i=0;i<countPlayers;i++)
          if(compSelectors[i].getState()==true)
          {

             whichToBuy.ustaw(i);
             System.out.println("&& I want info about " + i);
          }

      System.out.println("Sending info request...");

      // Write failures are only logged and not rethrown, so sendCurrent goes on to read the
      // server's reply.
      try
      {
         System.out.println("@@@ infoRequest!");

         n=whichToBuy.ile();
         System.out.println("Sending count: " + n);
         wy.writeInt(n);
      
         while(n > 0)
         {
            tmp=whichToBuy.nxt();
            System.out.println(">>> Number: " + tmp);

            wy.writeInt(tmp);
	         n--;
         }

         System.out.println("Info request sent !");
      }
      catch(Exception e)
      {
         System.out.println("Exception in sendInfoRequest. Details: " + e);
      }
   }

   /**
    * Sends one quarter's decisions on a new connection. The header is 85, the own number and
    * service 3. The server echoes an id and sends one more int, which is skipped. Then come the
    * decision fields in a fixed order, a flag read from the server, the information request, and a
    * final reply int. It returns false only on IOException, after closing the socket. On success
    * it starts a new timer so zg_actionPerformed can poll for the next quarter.
    */
   public boolean sendCurrent()
   {
      DataInputStream we;
      DataOutputStream wy;
      Socket soc = null;
      int n;

      // From here on, a failed readData returns false without calling checkNetwork, so polling for
      // the next quarter never ends the process.
      firstTime=false;
      System.out.println("Sending current decisions...");

      try
      {
         soc = new Socket(server_address, server_socket);
         we = new DataInputStream(soc.getInputStream());
         wy = new DataOutputStream(soc.getOutputStream());

         System.out.println("Opened socket: " + soc);

         wy.writeInt(85);
         wy.writeInt(number);
         wy.writeInt(3);

         n=we.readInt();

         // A mismatched id is only logged, and the decisions are still written.
         if(number != n)
            System.out.println("Error in sendCurrent(). Client ID = "+number);

         we.readInt();

         // The field order and types must match the server exactly. The stream holds two ints,
         // seven doubles, the strike answer as an int, then the deposit and withdrawal as doubles.
         wy.writeInt( getInt(boxProdSize) );//produkcja
         wy.writeInt( getInt(boxQuality) ); //jakosc
	   
         // Stored before sending so the break-even point in the next getResults uses the price
         // actually submitted.
         currentPrice = getDbl(boxSellPrice);
         wy.writeDouble(currentPrice); //cena
         wy.writeDouble( getDbl(boxadvEveryday) ); //dzienniki
         wy.writeDouble( getDbl(boxadvWeekly) ); //tygodniki
         wy.writeDouble( getDbl(boxadvRadio) ); //radio
         wy.writeDouble( getDbl(boxadvTV) ); //TV
         // Converts percent to a fraction. For example, 75 becomes 0.75.
         wy.writeDouble( getDbl(boxProfitFraction)/100.0 ); //frakcja zysku zatrzymanego
         wy.writeDouble( getDbl(boxResearch) ); //nakłady na badania
         // Index 0 to 3 becomes 1 to 4. The default "Ignoruj związki z." sends 4.
         wy.writeInt( choiceStrikers.getSelectedIndex()+1 ); //odpowiedz na zwiazki

         wy.writeDouble( getDbl(boxWplata) ); //wplata
         wy.writeDouble( getDbl(boxWyplata) ); //wyplata

	   System.out.println("Now going to sendInfoRequest()...");
	   System.out.println("Got FLAG = " + we.readInt());

         sendInfoRequest(wy);

         System.out.println("Receiving confirmations from the server...");

         System.out.println("@@@ @@ @ Response from server: " + we.readInt());

         soc.close();

         // A new timer is made on each successful send and replaces the old reference in zg. It
         // fires after timeOut milliseconds, and zg_actionPerformed stops it once the new quarter
         // has been read.
         zg = new Timer(timeOut);
         zg.addActionListener(aSymAction);
         zg.start();
      }
      catch (IOException e)
      {
         System.out.println("Client: unable to send decision: " + e);
         if(soc != null) try { soc.close(); } catch(IOException e2) {}
         return false;
      }
      return true;
   }

   public void startNetwork()
   {
      // The button stays disabled until the failure branch below or zg_actionPerformed turns it
      // back on.
      decisionCommitButton.setEnabled(false);
      decisionCommitButton.setLabel("Czekaj...");
      // Decisions are sent on one connection and results are read on a second one, in that order.
      // A failed send gives the button back.
      if(!sendCurrent())
      {
         decisionCommitButton.setLabel("Wyslij!");
         decisionCommitButton.setEnabled(true);
         return;
      }
      // When this was the last decision of the quarter, this read already gets the new quarter.
      decisionsSent=!readData();
   }

   /**
    * Decides whether a network exception ends the process by comparing its toString text exactly.
    * "Connection reset by peer" is tolerated silently, a bare EOFException is logged and
    * tolerated, and any other exception exits with status 10. It also clears firstTime, so
    * readData's catch calls it at most once.
    */
   public void checkNetwork (Exception e)
   {
      firstTime=false;
      if(!e.toString().equals("java.net.SocketException: Connection reset by peer"))
      {
         System.out.println("Error details: " + e);
 
         if(!e.toString().equals("java.io.EOFException"))
         {
            System.out.println("Serious network error. Quiting...");
            System.exit(10);
         }
      }
      System.out.print("-#-");
   }

   /**
    * Reads one quarter on a new connection, using the same header as sendCurrent but with service
    * 1. It returns false when the echoed id differs or when the server answers status 1 (decision
    * already sent) or 2 (busy). It also returns false on any exception, and those false results
    * drive the polling in zg_actionPerformed. On success it updates the parameter labels, the
    * graphs and the company information, then handles the end of the game.
    */
   public boolean readData() // Server stuff
   {
      DataInputStream we;
      DataOutputStream wy;
      Socket soc = null;
      int n2, s1;

      try
      {
         soc = new Socket(server_address, server_socket);
         we = new DataInputStream(soc.getInputStream());
         wy = new DataOutputStream(soc.getOutputStream());

         System.out.println("Retreving info from the socket " + soc);

         wy.writeInt(85);
         wy.writeInt(number);
 
         System.out.println("Sent company ID...");

         wy.writeInt(1);     // service id

         n2 = we.readInt();
         System.out.println("n2 = " + n2);

         if(number != n2)
         {
            System.out.println("Incorrect number!");
            soc.close();
            return(false);
         }

         s1 = we.readInt();

         // Status 1 means the quarter has not moved on yet. Returning false keeps decisionsSent
         // true, so the next timer tick asks again.
         if(s1 == 1)
         {
            System.out.println("Decision already sent!");
	         soc.close();
            return(false);
         }

       if(s1 == 2)
       {
            System.out.println("Server is busy...");
	    soc.close();
            return(false);
       }

       // Tells the server whether this is the session's first read, before the login check.
       wy.writeBoolean(firstTime);

       // Any reply other than 2222 ends the process with status 16.
       if(we.readInt() == 2222)
            System.out.println("Login process passed...");
       else
       {
            System.out.println("Login process failed...");
            System.exit(16);
       }

       // The parameters that follow must be read in exactly this order and with these types: six
       // ints, a UTF string and nine doubles in all, interleaved as below.
       countPlayers = we.readInt();
       // The check boxes are built from the count of the first successful read. Later reads keep
       // that array.
       updateDecisionPanel(countPlayers);
       lbScenario.setText("Wersja scenariusza popytu: " + we.readInt());
       lbMem.setText("Pamięc rynku: " + we.readInt());

       int max_prod;

       // The production spinner's limit is reset to the server's value every quarter. For example,
       // 8000 caps the spinner at 8000.
       max_prod = we.readInt();
       try { boxProdSize.setMax(max_prod); boxProdSize.validate();}
       catch(java.beans.PropertyVetoException e){}

       lbMaxProd.setText("Maksymalna zdolnosc produkcyjna: " + max_prod);
       lbPctCredit.setText("Oprocentowanie kredytu: " + we.readDouble());
       lbPctLocate.setText("Oprocentowanie lokaty: " + we.readDouble());
       lbTax.setText("Podatek: " + we.readDouble());
       lbMaterial.setText("Cena surowca / 1 szt. : " + we.readDouble());
       lbMagasin.setText("Koszt przech. 1 szt. : " + we.readDouble());
       lbQualityImp.setText("Koszt podn. jakosci / 1 szt. : " + we.readDouble());

       lbInfoPrice.setText("Cena zakupu info / 1 firmę : " + we.readDouble());

       lbJKZmin.setText("Min. JKZ : " + we.readDouble());
       lbPctLoan.setText("Maks. wsp. zadłużenia: " + we.readDouble());

       currentStep = we.readInt();
       labelQuarter.setText("Numer kwartału: " + currentStep);

       playerName = we.readUTF();
       // The demand value is plotted here rather than in getResults, into grMain[8] ("Popyt").
       int popyt=we.readInt();
       grMain[8].addValue(popyt);

       labelCompany.setText("Nazwa firmy: " + playerName);

       System.out.println("Total players: " + countPlayers);
       System.out.println("Current step: " + currentStep);
       System.out.println("Reading results...");

       mainStatusBar.setStatusText("Numer kwartału: " + currentStep + ".  Firma: "+
                           playerName +".   Ilosc firm: " + countPlayers);

       // getResults and getInfo keep reading the same stream, so their read order continues the
       // server's write sequence after the name and demand.
       getResults(we);
       getInfo(we);
       System.out.println("Got info...");

       soc.close();
       System.out.println("readData(): Socked closed");
      }catch (Exception e){
         if(soc != null) try { soc.close(); } catch(IOException e2) {}
         // Only failures before the first send are passed to checkNetwork, which may end the
         // process. Later failures just return false, so the caller retries.
         if(firstTime)
            checkNetwork(e);
         return(false);
      }

      System.out.println("Game status in startNetwork(): " + gameStatus);

      // A bankruptcy forces a non-negative status so the end-of-game block below runs even when
      // the server's status was negative.
      if(companyBankrupted)
         gameStatus=9999;

      if(gameStatus >= 0)
      {
         // Clearing zg makes SymAction ignore any further ticks from the running timer, because
         // its source no longer equals zg.
         zg=null;
         decisionCommitButton.setLabel("Zamknij");
         decisionCommitButton.setEnabled(true);
         // The winner check compares the status with the zero-based own number. For example,
         // status 2 with number 2 shows the winner image, and status 0 with number 2 shows the
         // finish image.
         if(!companyBankrupted)
            killGame(gameStatus == number);
         else
            killPlayer();
      }
      System.out.println("Returning from readData...");
      return(true);
   }


   /**
    * Reads the quarter's results in the server's fixed order. Values that are only printed or
    * discarded must still be read, so the stream stays aligned for the following reads and for
    * getInfo. An IOException is passed to checkNetwork instead of being rethrown.
    */
   public void getResults(DataInputStream we)
   {
      int buf;

      try
      {       
         double jkz, ur, s;
	      double kz, kp, kinf, ks, am, cash, tcv;

         // przychody
         grMain[0].addValue(we.readInt()); //produkcja
         jkz = we.readDouble(); // jkz
         grCosts[11].addValue(jkz);
         kz = we.readDouble(); // koszty zmienne sprzedaży
         grCosts[0].addValue(kz);
         grLoses[1].addValue(kz);
     
         System.out.println("Jakosc = " + we.readInt()); //jakosc

         grResults[1].addValue(we.readDouble()); // indeks rynkowy
         ur = we.readDouble(); // uzyskiwany udział w rynku
         // The share arrives as a fraction and is plotted in percent. For example, 0.25 becomes
         // 25.0.
         grResults[0].addValue(ur*100.0);
         s=we.readInt(); //sprzedaz
         grMain[1].addValue(s);
         grLoses[0].addValue(we.readDouble()); // przychody ze sprzedaży
         grMain[3].addValue(we.readInt()); // stan magazynu
         // Index 4 of grMain is the "Zakupy u arbitra" series.
         grMain[4].addValue(we.readInt());

         grLoses[2].addValue(we.readDouble()); // marza brutto

         // koszty
         grCosts[3].addValue(we.readDouble()); //zakupy u arbitra
         grCosts[4].addValue(we.readDouble()); //koszt podnies. jakosci
         // Indexes 5 and 6 of grCosts are the inventory-holding and research series, by their
         // titles.
         grCosts[5].addValue(we.readDouble());
         grCosts[6].addValue(we.readDouble());
         // Promotion cost appears both in the cost analysis and in the profit-and-loss chart, like
         // the information cost below.
         kp = we.readDouble(); // koszty promocji
         grCosts[7].addValue(kp);
         grLoses[7].addValue(kp);
         grCosts[8].addValue(we.readDouble()); // administracyjne
         kinf = we.readDouble(); // koszty zakupu informacji
         grCosts[9].addValue(kinf);
         grLoses[9].addValue(kinf);


         ks = we.readDouble(); // koszty stale razem
         System.out.println("Koszty sta\ufffde "+ks);
         grCosts[1].addValue(ks);
         grLoses[3].addValue(ks);

         // Break-even volume is fixed costs divided by unit margin. For example, ks=1000, price 5
         // and jkz 3 give 1000/(5-3) = 500 units. currentPrice is the price sent by the last
         // sendCurrent; before any send it is 0.0. With no margin there is no such point: 0.
         if(jkz != 0.0 && currentPrice > jkz)
            grMain[2].addValue(ks/(currentPrice-jkz)); //wykres - punkt wyrownania
         else
            grMain[2].addValue(0.0); //wykres - punkt wyrownania

         grLoses[4].addValue(we.readDouble()); //zysk operacyjny
         am = we.readDouble(); // amortyzacja
         grCosts[2].addValue(am);
         grLoses[5].addValue(am);

         grLoses[6].addValue(we.readDouble()); // zysk bez kosztow finansowych

         grLoses[8].addValue(we.readDouble()); // koszty finansowe

         // Read only to keep the stream aligned.
         we.readDouble(); // % lokata
         // zysk brutto
         grLoses[10].addValue(we.readDouble());

         // zysk netto
         grLoses[11].addValue(we.readDouble());

         System.out.println("Kredyt = " + we.readDouble()); // stan kredytu

         // The stream carries whether the company still exists. It is inverted, so
         // companyBankrupted is true when that flag is false.
         companyBankrupted=we.readBoolean();
         System.out.println("COMPANY EXISTS = " + companyBankrupted);
         companyBankrupted=!companyBankrupted;
      
         cash=we.readDouble(); // gotowka
         System.out.println("****** Gotówka === "+cash);
         grResults[3].addValue(cash);

         buf=we.readInt();
         System.out.println("<Magazyn> == " + buf);

         // Indexes 6 and 7 of grMain are the credit and instalment series, and index 5 is the
         // deposit balance.
         grMain[6].addValue(we.readDouble()); // kredyt
         grMain[7].addValue(we.readDouble()); // raty

         System.out.println("ods = " + we.readDouble());
         System.out.println("Do zaplaty = " + we.readDouble());
         grMain[5].addValue(we.readDouble()); // stan lokaty

         System.out.println("Nakl. na bad. = " + we.readDouble());

         // Stored for readData, which checks it after getResults returns to decide whether the
         // game has ended.
         gameStatus = we.readInt();
         System.out.println("Game status = " + gameStatus);
         System.out.println("Wsp. bad. nauk. = " + we.readDouble());
         System.out.println("Wsp. z. z. = " + we.readDouble());
         System.out.println("Czas do końca porozumienia = " + we.readInt());
	  
	      // Read and dropped. The boolean after it switches the strike controls: demands enable
	      // the answer choice and mark the label red, and no demands disable it.
	      we.readInt();
            if(we.readBoolean())
            {
               labelStrikers.setText("Sa żądania!!!");
               choiceStrikers.setEnabled(true);
               labelStrikers.setBackground(Color.red);
            }
            else
            {
               labelStrikers.setText("Brak żądań");
               choiceStrikers.setEnabled(false);
               labelStrikers.setBackground(appColor);
            }

         // Read and dropped to keep the stream aligned before the last two values.
         we.readDouble();

         System.out.println("Avg. wartosc 1 sztuki = " + we.readDouble());
         tcv=we.readDouble();
         System.out.println("Całkowita wartosc firmy = " + tcv);
         grResults[2].addValue(tcv);
      }catch(IOException e){checkNetwork(e);}
   }

   /**
    * Reads a flag (only logged), then the number of company records, and hands the stream to a new
    * CompanyInfo built on panelInfos. CInfo is cleared first, so if construction fails nothing is
    * displayed. If readInfo fails after construction, the partly read object is still displayed.
    */
   public void getInfo(DataInputStream we)
   {
      try
      {
         int flg = we.readInt();
         System.out.println("******* getInfo() FLAG === " + flg);
         flg = we.readInt();
         System.out.println("******* Number of info to read = " + flg);

         CInfo = null;
         CInfo = new CompanyInfo(panelInfos, flg);
         System.out.println("******* CI created! ************");
   
         CInfo.readInfo(we);
      }
      catch (Exception e)
      {
         System.out.println("getInfo -- Exception: " + e);
      }
      if(CInfo != null)
         CInfo.displayFirst();
   }

   /**
    * Called from readData when the company has gone bankrupt, after the button has become a close
    * button.
    */
   public void killPlayer()
   {
      System.out.println("YOU'VE GONE BANKRUPT!!!");
      showImage("bankrupt.jpg");
   }

   /**
    * Called from readData when the game ends without a bankruptcy. Only the image chosen differs
    * between winner and non-winner.
    */
   public void killGame(boolean winner)
   {
      System.out.println("WINNER = " + winner);

      if(winner)
         showImage("winner.jpg");
      else
         showImage("finish.jpg");
   }



   /**
    * Parses the spinner's current text. For example, "500" gives 500.
    */
   public int getInt(NumericSpinner spinner)
   {
       return  (new Integer(spinner.getCurrentText())).intValue ();
   }

   /**
    * Parses the same text as a double. For example, "5" gives 5.0.
    */
   public double getDbl(NumericSpinner spinner)
   {
       return  (new Double(spinner.getCurrentText()) ).doubleValue();
   }


   /**
    * The same button sends decisions while gameStatus is negative. Once readData has set a
    * non-negative status it becomes "Zamknij", and a click ends the process with status 0.
    */
   void decisionCommitButton_mouseClicked(MouseEvent event)
   {
      try {
      if(gameStatus < 0)
      {
        mainStatusBar.setStatusText("Decyzje podjęte. Trwa komunikacja z serwerem....");
        startNetwork();
      }
      else
      {
        mainStatusBar.setStatusText("Zamykanie aplikacji....");
        System.exit(0);
      }
      }catch (java.beans.PropertyVetoException e) {System.out.println(">>>>>> " + e);}
   }

   /**
    * CInfo is null until the first getInfo, so early clicks do nothing.
    */
   void displayPrev()
   {
      if(CInfo != null)
         CInfo.displayPrev();
   }

   void displayNext()
   {
      if(CInfo != null)
         CInfo.displayNext();
   }



   void decisionCommitButton_MouseEnter(MouseEvent event)
   {

      }


   void mainStatusBar_mouseEntered(MouseEvent event)
   {


      }


   void buttonBuyInfo_MouseEnter(MouseEvent event)
   {
       
      }





   void boxResearch_mouseEntered(MouseEvent event)
   {
       
      }




   void buttonBuyInfo_MouseClick(MouseEvent event)
   {


   }


   /**
    * Shows the start dialog, then waits until it reports a player number other than -1. That
    * number is displayed as given and then decremented, so number counts from zero. For example,
    * player 3 gets number 2, and the check box labelled 3 is later disabled. The first readData
    * runs with the parameters tab selected, and only then is the commit button enabled and the
    * frame shown.
    */
   void startInterface()
   {
      startDialog = new initDialog(AppFrame,"Witaj w MONEY DOMINO!",true);
      startDialog.show();

      while(startDialog.getNumber() == -1) // czekaj na przyznanie numeru.
      {
      }

      number = startDialog.getNumber();
      labelNumber.setText("Numer gracza: " + number);
      // Must run before readData, because the request header and the echoed-id check use the
      // zero-based value.
      number--;
      try {
      mainClientPanel.setCurrentPanelNdx(3);
      } catch(java.beans.PropertyVetoException e) {}
      readData();
      decisionCommitButton.setEnabled(true);
      AppFrame.show();
   }

   /**
    * Each tick of the timer started by sendCurrent asks for the new quarter while the decisions
    * wait for it. Once it is read the timer stops and, unless the game has just ended, the button
    * sends again.
    */
   void zg_actionPerformed(ActionEvent event)
   {
      // If the results were already read in startNetwork, decisionsSent is false and no read
      // happens here. A failed read leaves the timer running for another try.
      if(decisionsSent && !readData())
         return;
      decisionsSent=false;
      ((Timer)event.getSource()).stop();
      // Once the game has ended, readData has already turned the button into a close button, so it
      // is not relabelled here.
      if(gameStatus < 0)
      {
         decisionCommitButton.setLabel("Wyslij!");
         decisionCommitButton.setEnabled(true);
      }
   }

   /**
    * Routes mouse clicks by comparing the event source with the Game's component references.
    */
   static class SymMouse extends MouseAdapter
   {
      private Game game;

      public void mouseClicked(MouseEvent event)
      {
         Object object = event.getSource();
         if (object == game.decisionCommitButton)
            game.decisionCommitButton_mouseClicked(event);
         else if (object == game.butPrev)
            game.displayPrev();
         else if (object == game.butNext)
            game.displayNext();
      }

      SymMouse(Game game)
      {
         this.game = game;
      }
   }

   /**
    * Forwards only events whose source is the current zg. After readData sets zg to null, no tick
    * matches.
    */
   static class SymAction implements ActionListener
   {
      private Game game;

      public void actionPerformed(ActionEvent event)
      {
         if (event.getSource() == game.zg)
            game.zg_actionPerformed(event);
      }

      SymAction(Game game)
      {
         this.game = game;
      }
   }

   /**
    * Closing the main window ends the process with status 0.
    */
   static class SymWindow extends WindowAdapter
   {
      private Game game;

      public void windowClosing(WindowEvent event)
      {
         if (event.getSource() == game.AppFrame)
            System.exit(0);
      }

      SymWindow(Game game)
      {
         this.game = game;
      }
   }
}
