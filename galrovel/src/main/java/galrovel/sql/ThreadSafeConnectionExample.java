/*
 * main opens an in-memory database, wraps the connection, creates a table and turns autocommit
 * off. It then starts two worker threads that each insert a row with their name and commit after a
 * pause. The printed lines show the order in which the workers reach each step, and the final
 * query lists the rows they inserted.
 */
package galrovel.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Example: two threads share one ThreadSafeConnection to an in-memory H2 database, with
  * autocommit off. The second thread waits for the first one's commit before its own
  * transaction starts.
  */
public class ThreadSafeConnectionExample
{
  public static void main(String[] args) throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
    ThreadSafeConnection tsc = new ThreadSafeConnection(conn);
    // Created before autocommit is turned off.
    tsc.createStatement().execute("CREATE TABLE visit(id INT AUTO_INCREMENT PRIMARY KEY, who VARCHAR(20))");
    tsc.setAutoCommit(false);

    Thread first = worker(tsc, "first");
    Thread second = worker(tsc, "second");
    first.start();
    // Gives the first worker a head start, so it asks for the connection first.
    Thread.sleep(200);
    second.start();
    first.join();
    second.join();

    ResultSet rs = tsc.createStatement().executeQuery("SELECT id, who FROM visit ORDER BY id");
    while (rs.next())
      System.out.println("row " + rs.getInt(1) + ": " + rs.getString(2));
    // With autocommit off, the select is ended by an explicit commit before close.
    tsc.commit();
    tsc.close();
  }

  static Thread worker(final ThreadSafeConnection conn, final String name)
  {
    return new Thread()
    {
      public void run()
      {
        try
        {
          System.out.println(name + " asks for the connection");
          PreparedStatement ps = conn.prepareStatement("INSERT INTO visit(who) VALUES (?)");
          System.out.println(name + " holds the connection and inserts a row");
          ps.setString(1, name);
          ps.executeUpdate();
          // Holds the transaction open between insert and commit.
          Thread.sleep(500);
          System.out.println(name + " commits");
          conn.commit();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
  }
}
