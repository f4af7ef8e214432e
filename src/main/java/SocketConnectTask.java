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
		// Set connecting while the connection is being made.

		iSocketClient.connecting = true;

		// Lower the priority of this thread.

		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		// Any exception here lands in the catch, including one thrown by onConnected.
		try
		{
			SocketClient.setSocket(iSocketClient, (SocketConnection) Connector.open("socket://" + sHost + ':' + iPort));

			SocketClient.setOutput(iSocketClient, SocketClient.getSocket(iSocketClient).openDataOutputStream());
			SocketClient.setInput(iSocketClient, SocketClient.getSocket(iSocketClient).openDataInputStream());

			if (SocketClient.encrypted)
			{
				long seed = System.currentTimeMillis();
				// Type 6 followed by the seed's 8 bytes, most significant first.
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
				SocketClient.getOutput(iSocketClient).write(startEncrypt);
				// Flushed before setCipherSeed, and before the writer thread exists, so these
				// bytes go straight to the stream.
				SocketClient.getOutput(iSocketClient).flush();
				iSocketClient.setCipherSeed(seed);
			}

			SocketClient.setWriter(iSocketClient, new PacketWriter(iSocketClient));
			SocketClient.setReader(iSocketClient, new MessageReader(iSocketClient));

			// 3. We have a stable connection to the server at this point.

			iSocketClient.connected = true;

			// 4. Start the threads.
			new Thread(SocketClient.getWriter(iSocketClient)).start();
			new Thread(SocketClient.getReader(iSocketClient)).start();

			// 5. Connection complete.

			iSocketClient.connecting = false;
			iSocketClient.listener.onConnected();
		}
		catch (Exception e)
		{
			// Without a listener, a failure is neither reported nor followed by disconnect.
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
