import java.awt.Container;

/**
 * Builds the graphs of one results panel.
 */
public class Graphs
{
   // One MemGraph per title, stored at the title's index and added to the container in that order.
   public void addGraphs(Container container, String titles[], MemGraph graphs[])
   {
      for(int i=0;i<titles.length;i++)
      {
         graphs[i] = new MemGraph(titles[i]);
         container.add(graphs[i]);
      }
   }
}
