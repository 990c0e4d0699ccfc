package com.dalritor.wy.view.photoview.log;

/**
 * Abstract the behavior of logger, this is useful to make log swtich.
 * 
 */
public interface Logger {

	/**
	 * Send a debug message and log the exception.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 * @param throwable
	 * 		An exception to log
	 */
	int d(String tag, String msg, Throwable throwable);
	
	/**
	 * Send a debug message.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 */
	int d(String tag, String msg);

	/**
	 * Send an informational message and log the exception.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 * @param throwable
	 * 		An exception to log
	 */
	int i(String tag, String msg, Throwable throwable);

	/**
	 * Send an informational message.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 */
	int i(String tag, String msg);

	/**
	 * Send a verbose message and log the exception.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 * @param throwable
	 * 		An exception to log
	 */
	int v(String tag, String msg, Throwable throwable);

	/**
	 * Send a verbose message.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 */
	int v(String tag, String msg);

	/**
	 * Send a warning message and log the exception.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 * @param throwable
	 * 		An exception to log
	 */
	int w(String tag, String msg, Throwable throwable);

	/**
	 * Send a warning message.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 */
	int w(String tag, String msg);

	/**
	 * Send an error message and log the exception.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 * @param throwable
	 * 		An exception to log
	 */
	int e(String tag, String msg, Throwable throwable);

	/**
	 * Send an error message.
	 * @param tag
	 * 		Used to identify the source of a log message. It usually identifies the class or activity where
     *     the log call occurs.
	 * @param msg
	 * 		The message you would like logged.
	 */
	int e(String tag, String msg);
}
