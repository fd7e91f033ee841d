// set of numbers 0..255 kept as 16 words of 16 bits each
public class zbior
{
/**
 * The instance initializer allocates zb before this body runs, so the loop can clear it directly.
 */
public zbior()
{for(int l=0; l<16; l++)zb[l]=0; licz=0;}

int zb[];
int licz;

{zb=new int[16];}

public void ustaw(int nr)
{
 // The upper nibble picks the word and the lower nibble the bit, e.g. 37 sets bit 5 of zb[2]; only
 // bits 0 to 7 of nr are used.
 int h=nr & 240;
 h>>=4;
 int l=nr & 15;
 int maska=1;
 maska<<=l;
 zb[h]=zb[h] | maska;
}

public boolean czytaj(int nr)
{
 int h=nr & 240;
 h>>=4;
 int l=nr & 15;
 int maska=1;
 maska<<=l;
 if((zb[h] & maska)==0) return false;
 else return true;
}

public void czysc()
{for(int l=0; l<16; l++)zb[l]=0;}

public String toString()
{
 String s=new String("\n");
 for(int l=0; l<16; l++)
  {
    if(zb[l]!=0)
     {
      int maska=1;
      for(int b=0; b<16; b++)
       {
	 if((zb[l] & maska)!=0) s+=(" "+(16*l+b));
	 maska<<=1;
       }
     }
  }
 s+="\n";
 return s;
}

public int ile()
{
 int suma=0;
 for(int l=0; l<16; l++)
  {
    if(zb[l]!=0)
     {
      int maska=1;
      for(int b=0; b<16; b++)
       {
	 if((zb[l] & maska)!=0) suma++;
	 maska<<=1;
       }
     }
  }
 // Counting also resets licz, which restarts the walk done by nxt.
 licz=0;
 return suma;
}

// returns the next member on each call; 256 once all have been returned
public int nxt()
{
 // licz counts the members already returned; the scan skips that many set bits before returning
 // the next one.
 int ctd=licz;

 for(int l=0; l<16; l++)
  {
    if(zb[l]!=0)
     {
      int maska=1;
      for(int b=0; b<16; b++)
       {
	 if((zb[l] & maska)!=0)
	  {
	    if(ctd==0)
	     {
	      licz++;
	      return 16*l+b;
	     }
	    else ctd--;
	  }
	 maska<<=1;
       }
     }
  }

 licz=0;
 return 256;
}
}
