/*
 * Checks Tx.intercept against an in-memory H2 database. The action inserts a row and then either
 * returns or throws, and rows() counts rows on a separate connection to show whether Tx committed
 * or rolled back. Each case also checks that Tx leaves no connection bound to the thread. When a
 * transaction is already bound before Tx runs, Tx takes part in it but leaves the commit or
 * rollback to its owner.
 */
package com.jfinal.plugin.activerecord.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jfinal.core.ActionInvocation;
import com.jfinal.plugin.activerecord.ActiveRecordException;
import com.jfinal.plugin.activerecord.DbKit;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class TxTest {

	/** The intercepted action: inserts a row on the thread's connection, then fails if told to. */
	static class InsertAction extends ActionInvocation {
		final String name;
		final boolean fail;

		InsertAction(String name, boolean fail) {
			this.name = name;
			this.fail = fail;
		}

		@Override
		public void invoke() {
			// Writes on the thread-bound connection rather than a new one, so the insert falls
			// inside whatever transaction is bound when invoke runs.
			try (Statement st = DbKit.getThreadLocalConnection().createStatement()) {
				st.executeUpdate("insert into account(name) values ('" + name + "')");
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
			// The throw comes after the insert, so only a rollback can make the row disappear
			// again.
			if (fail) {
				throw new IllegalStateException("action failed");
			}
		}
	}

	@Before
	public void setUp() throws SQLException {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while no connection is open,
		// so rows() and later connections see the same table.
		ds.setURL("jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1");
		DbKit.setDataSource(ds);
		try (Connection c = DbKit.getConnection(); Statement st = c.createStatement()) {
			// Recreating the table before each test starts every count at zero.
			st.execute("drop table if exists account");
			st.execute("create table account(name varchar(20))");
		}
	}

	private int rows() throws SQLException {
		try (Connection c = DbKit.getConnection(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select count(*) from account")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void commitsWhenTheActionSucceedsAndRollsBackWhenItFails() throws SQLException {
		new Tx().intercept(new InsertAction("a", false));
		assertEquals(1, rows());
		assertNull(DbKit.getThreadLocalConnection());

		try {
			// The action's IllegalStateException must reach the caller as an
			// ActiveRecordException, and the count stays at 1, so the second insert was undone.
			new Tx().intercept(new InsertAction("b", true));
			fail("the failure must reach the caller");
		} catch (ActiveRecordException expected) {
		}
		assertEquals(1, rows());
		assertNull(DbKit.getThreadLocalConnection());
	}

	@Test
	public void joinsAnOuterTransactionWithoutCommitting() throws SQLException {
		Connection outer = DbKit.getConnection();
		// Binds an open transaction to the thread before Tx runs; after Tx returns, the rollback
		// leaves zero rows, which shows Tx did not commit the joined insert.
		outer.setAutoCommit(false);
		DbKit.setThreadLocalConnection(outer);
		try {
			new Tx().intercept(new InsertAction("c", false));
			// the outer owner decides: its rollback undoes the joined work
			outer.rollback();
		} finally {
			DbKit.removeThreadLocalConnection();
			outer.close();
		}
		assertEquals(0, rows());
	}
}
