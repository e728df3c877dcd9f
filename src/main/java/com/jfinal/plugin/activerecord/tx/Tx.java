/*
 * Runs an intercepted action inside a database transaction bound to the current thread. If the
 * thread already holds a connection, it only raises the isolation level and runs the action inside
 * the outer transaction. Otherwise it opens a connection and stores it in the thread-local so
 * nested data calls reuse it. It then turns off auto-commit, commits on success or rolls back on
 * any exception, and finally restores auto-commit, closes the connection and clears the
 * thread-local.
 */
package com.jfinal.plugin.activerecord.tx;

import com.jfinal.aop.Interceptor;
import com.jfinal.core.ActionInvocation;
import com.jfinal.plugin.activerecord.ActiveRecordException;
import com.jfinal.plugin.activerecord.DbKit;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Tx.
 */
@SuppressWarnings("serial")
public class Tx implements Interceptor {

	/**
	 * Subclasses can override this to pick another isolation level; by default it is the level
	 * configured in DbKit.
	 */
	protected int getTransactionLevel() {
		return DbKit.getTransactionLevel();
	}
	
	/**
	 * 事务拦截器
	 * 当前线程已持有连接时沿用该连接执行，否则获取新连接并在事务中执行，结束后恢复自动提交标志、关闭连接并从 ThreadLocal 中移除。
	 */
	public void intercept(ActionInvocation ai) {
		// 判断ThreadLocal是否存在当前连接,存在:直接执行方法
		Connection conn = DbKit.getThreadLocalConnection();
		if (conn != null) {
			try {
				
				// 当前事务级别低于配置的级别时提升事务级别
				if (conn.getTransactionIsolation() < getTransactionLevel()) {
					// 设置事务级别
					conn.setTransactionIsolation(getTransactionLevel());
				}
				
				// 执行被拦截的方法
				ai.invoke();
			} catch (SQLException e) {
				throw new ActiveRecordException(e);
			}
			
			// Nested case: the outer interceptor owns commit, rollback and close, so none of them
			// happen here.
			return ;
		}
		
		// 判断ThreadLocal是否存在当前连接,不存在:
		Boolean autoCommit = null;
		try {
			
			// 从连接池获取连接
			conn = DbKit.getConnection();
			// 获取连接自动提交标志
			autoCommit = conn.getAutoCommit();
			// 将连接设置到ThreadLocal中
			DbKit.setThreadLocalConnection(conn);
			
			// 设置事务级别
			conn.setTransactionIsolation(getTransactionLevel());
			// 设置连接非自动提交,这样才能执行事务
			conn.setAutoCommit(false);
			
			// 执行被拦截的方法
			ai.invoke();
			
			// 提交事务
			conn.commit();
			
		} catch (Exception e) {
			
			// 方法执行异常,回滚事务
			if (conn != null) try {conn.rollback();} catch (Exception e1) {e1.printStackTrace();}
			
			throw new ActiveRecordException(e);
		} finally {
			// The inner finally clears the thread-local even if restoring or closing throws, so a
			// later call on this thread cannot pick up a closed connection.
			try {
				
				if (conn != null) {
					// 恢复连接自动提交标志
					if (autoCommit != null) {conn.setAutoCommit(autoCommit);}
					// 关闭连接
					conn.close();
				}
				
			} catch (Exception e) {e.printStackTrace();} 
			finally {
				
				// 从ThreadLocal中删除这个连接
				DbKit.removeThreadLocalConnection();
			}
		}
	}
}
