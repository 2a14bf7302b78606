/*
 * Checks the locking that ThreadSafeConnection puts over one H2 in-memory connection shared by
 * several threads. With auto-commit off, the tests expect a thread that has run a statement to
 * hold the connection until it commits, while other threads block in createStatement. Helper
 * threads log what happens to a shared event list, and the test thread asserts both the order of
 * those events and the row count. Latches fix the order of steps, and 300 ms sleeps give a blocked
 * thread time to reach its wait. Each test opens a fresh database and closes it through the
 * wrapped m_conn.
 */
package galrovel.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ThreadSafeConnectionTest {
    /**
     * Static so it keeps counting across the per-test instances JUnit creates; the URLs run tsc0,
     * tsc1, ..., and each test gets its own database and table.
     */
    private static int dbCount;
    private ThreadSafeConnection conn;
    /**
     * A copy-on-write list because helper threads append to it while the test thread reads and
     * compares it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @BeforeEach
    void open() throws SQLException {
        Connection h2 = DriverManager.getConnection("jdbc:h2:mem:tsc" + (dbCount++));
        conn = new ThreadSafeConnection(h2);
        // Runs before any test turns auto-commit off, so the table is there for every thread.
        conn.createStatement().execute("CREATE TABLE t(v VARCHAR(20))");
    }

    @AfterEach
    void close() throws SQLException {
        // Goes straight to the wrapped connection in m_conn rather than calling a method on the
        // wrapper.
        conn.m_conn.close();
    }

    private int rows() throws SQLException {
        // Counts through m_conn, the same session the threads share, so the count includes that
        // session's uncommitted rows; that is why autoCommitOnNeverBlocks and the owner tests can
        // count rows while the owner is still waiting.
        ResultSet rs = conn.m_conn.createStatement().executeQuery("SELECT COUNT(*) FROM t");
        rs.next();
        return rs.getInt(1);
    }

    /** A thread that takes a statement, inserts, then waits on the latch before committing. */
    private Thread owner(CountDownLatch commitNow) throws InterruptedException {
        // owner() returns only after the insert is logged, so the caller knows the owner already
        // holds the connection; the 5 second bound fails the test instead of hanging it.
        CountDownLatch holding = new CountDownLatch(1);
        Thread t = new Thread(() -> {
            try {
                conn.createStatement().executeUpdate("INSERT INTO t VALUES ('owner')");
                events.add("owner inserted");
                holding.countDown();
                // The owner keeps its transaction open until the test counts commitNow down.
                commitNow.await();
                events.add("owner commits");
                conn.commit();
            } catch (Exception e) {
                // A failure is logged as an event so the event assertions catch it; an exception
                // thrown in a plain thread would not fail the test.
                events.add("owner failed " + e);
            }
        });
        t.start();
        assertTrue(holding.await(5, TimeUnit.SECONDS));
        return t;
    }

    private Thread second() {
        Thread t = new Thread(() -> {
            try {
                // The tests expect this call to block while another thread owns the transaction;
                // the event below is logged only once it returns.
                Statement st = conn.createStatement();
                events.add("second got the connection");
                st.executeUpdate("INSERT INTO t VALUES ('second')");
                conn.commit();
            } catch (Exception e) {
                events.add("second failed " + e);
            }
        });
        t.start();
        return t;
    }

    /** This thread takes the lock with an insert; the second thread then waits for it. */
    private Thread secondWaitingForThisThread() throws Exception {
        // Here the test thread becomes the owner, so the test can later commit, interrupt or
        // change settings while the second thread waits.
        conn.setAutoCommit(false);
        conn.createStatement().executeUpdate("INSERT INTO t VALUES ('first')");
        Thread second = second();
        // Gives the second thread time to reach createStatement and block there.
        Thread.sleep(300);
        return second;
    }

    @Test
    void secondThreadWaitsForTheFirstCommit() throws Exception {
        conn.setAutoCommit(false);
        CountDownLatch commitNow = new CountDownLatch(1);
        Thread first = owner(commitNow);
        Thread second = second();
        Thread.sleep(300);
        // After 300 ms the second thread has logged nothing, showing it is still waiting on the
        // owner.
        assertEquals(List.of("owner inserted"), events);
        commitNow.countDown();
        first.join(5000);
        second.join(5000);
        // "owner commits" comes before "second got the connection", so the second thread got the
        // connection only after the owner committed.
        assertEquals(List.of("owner inserted", "owner commits", "second got the connection"), events);
        assertEquals(2, rows());
    }

    @Test
    void waitTimeRollsBackTheOwnersTransaction() throws Exception {
        conn.setAutoCommit(false);
        // With a 200 ms wait time the test expects the waiter to stop waiting, roll back the
        // owner's open transaction and go ahead without the owner committing.
        conn.setWaitTime(200);
        CountDownLatch commitNow = new CountDownLatch(1);
        Thread first = owner(commitNow);
        Thread second = second();
        second.join(5000);
        assertFalse(second.isAlive());
        // "owner commits" is absent because commitNow has not been counted down yet.
        assertEquals(List.of("owner inserted", "second got the connection"), events);
        assertEquals(1, rows(), "only the second thread's row stays");
        // Releases the owner so its thread ends; nothing is asserted about its late commit.
        commitNow.countDown();
        first.join(5000);
    }

    @Test
    void aWaiterWokenAfterAnotherThreadTookTheLockWaitsForThatOwner() throws Exception {
        Thread second = secondWaitingForThisThread();
        // Holding the wrapper's monitor makes this thread start a new transaction before the woken
        // waiter can run.
        synchronized (conn) {
            // the commit wakes the waiter, which runs again only after this thread has the lock back
            conn.commit();
            conn.createStatement().executeUpdate("INSERT INTO t VALUES ('next')");
        }
        Thread.sleep(300);
        // The waiter has logged nothing, so it went back to waiting for the new owner instead of
        // taking the connection.
        assertEquals(List.of(), events);
        conn.commit();
        second.join(5000);
        assertEquals(List.of("second got the connection"), events);
        // Three rows: 'first', 'next' and the second thread's row.
        assertEquals(3, rows(), "the next owner's row is not rolled back");
    }

    @Test
    void aWaiterThatDoesNotGetTheLockFails() throws Exception {
        Thread interrupted = secondWaitingForThisThread();
        // The interrupted waiter is expected to fail with an SQLException, the first event below.
        interrupted.interrupt();
        interrupted.join(5000);
        // A negative wait time is expected to make the next createStatement throw
        // IllegalArgumentException; the test thread still owns its open transaction here.
        conn.setWaitTime(-1);
        second().join(5000);
        // Exactly two events, both failures; the list itself is the message so a failed run shows
        // what happened.
        assertEquals(2, events.size(), events.toString());
        assertTrue(events.get(0).startsWith("second failed java.sql.SQLException"), events.get(0));
        assertTrue(events.get(1).startsWith("second failed java.lang.IllegalArgumentException"), events.get(1));
    }

    @Test
    void turningAutoCommitOnFreesTheWaiters() throws Exception {
        Thread second = secondWaitingForThisThread();
        // Turning auto-commit on is expected to release the waiting thread; the commit then ends
        // this thread's transaction.
        conn.setAutoCommit(true);
        conn.commit();
        second.join(5000);
        assertEquals(List.of("second got the connection"), events);
        assertEquals(2, rows());
    }

    @Test
    void autoCommitOnNeverBlocks() throws Exception {
        // Auto-commit is left at its default here, and the second thread must not wait for the
        // owner, which never commits before the assertions.
        CountDownLatch commitNow = new CountDownLatch(1);
        Thread first = owner(commitNow);
        Thread second = second();
        second.join(5000);
        assertEquals(List.of("owner inserted", "second got the connection"), events);
        // Both inserts count: the owner's row was committed by auto-commit.
        assertEquals(2, rows());
        commitNow.countDown();
        first.join(5000);
    }

    @Test
    void holdCursorsOverCommitIsRefused() throws SQLException {
        int hold = ResultSet.HOLD_CURSORS_OVER_COMMIT;
        int type = ResultSet.TYPE_FORWARD_ONLY;
        int conc = ResultSet.CONCUR_READ_ONLY;
        // Each way of asking for HOLD_CURSORS_OVER_COMMIT is expected to be refused: the setter
        // and the three statement factories that take a holdability.
        assertThrows(SQLException.class, () -> conn.setHoldability(hold));
        assertThrows(SQLException.class, () -> conn.createStatement(type, conc, hold));
        assertThrows(SQLException.class, () -> conn.prepareStatement("SELECT 1", type, conc, hold));
        assertThrows(SQLException.class, () -> conn.prepareCall("SELECT 1", type, conc, hold));
        // CLOSE_CURSORS_AT_COMMIT is still accepted and then reported back.
        conn.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);
        assertEquals(ResultSet.CLOSE_CURSORS_AT_COMMIT, conn.getHoldability());
    }
}
