import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

// 2. Try to make actual connection. (extends Runnable).
//                     
final class SocketConnectTask implements Runnable
{
	// 0. Called from SocketClient.
	//                                                                    
	SocketConnectTask(SocketClient socketClient, String host, int port)
	{                                                                                        
		iSocketClient = socketClient;
		sHost = host;
		iPort = port;
	}

	// 1. Called from Thread created by SocketClient.
	//
	public final void run()
	{
		// Set bConnecting while the connection is being made.

		iSocketClient.bConnecting = true;

		// Lower the priority of this thread.

		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		try
		{
			iSocketClient.setSocket((SocketConnection) Connector.open("socket://" + sHost + ':' + iPort));

			iSocketClient.setOutput(iSocketClient.getSocket().openDataOutputStream());
			iSocketClient.setInput(iSocketClient.getSocket().openDataInputStream());

			if (SocketClient.encrypted)
			{
				long seed = System.currentTimeMillis();
				byte[] startEncrypt = {
						6, /* packet type */
						(byte) (seed >>> 56),
						(byte) (seed >>> 48),
						(byte) (seed >>> 40),
						(byte) (seed >>> 32),
						(byte) (seed >>> 24),
						(byte) (seed >>> 16),
						(byte) (seed >>> 8),
						(byte) seed
				};
				iSocketClient.getOutput().write(startEncrypt);
				iSocketClient.getOutput().flush();
				iSocketClient.setCipherSeed(seed);
			}

			iSocketClient.setHandler(new EventDispatcher(iSocketClient));
			iSocketClient.setSender(new MessageReader(iSocketClient));

			// 3. We have a stable connection to the server at this point.

			iSocketClient.bConnected = true;

			// 4. Start the threads.
			new Thread(iSocketClient.getHandler()).start();
			new Thread(iSocketClient.getSender()).start();

			// 5. Connection complete.

			iSocketClient.bConnecting = false;
			iSocketClient.listener.onConnected();
		}
		catch (Exception e)
		{
			if (iSocketClient.listener != null)
			{
				iSocketClient.disconnect();
				iSocketClient.listener.onConnectFailed();
			}
		}
	}
	
	// Members.
	//
	private final SocketClient iSocketClient;

	private final String sHost;
	private final int iPort;
}
