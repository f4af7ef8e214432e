import java.io.IOException;
import java.util.Vector;

final class PacketWriter implements Runnable
{
	private final Vector queue;
	private final SocketClient owner;

	PacketWriter(final SocketClient owner)
	{
		this.owner = owner;
		queue = new Vector();
	}

	public final void enqueue(Packet packet)
	{
		synchronized (queue)
		{
			queue.addElement(packet);
			queue.notifyAll();
		}
	}

	/**
	 * Runs until the owner disconnects; any exception, including a failed write, ends the thread
	 * silently.
	 */
	public final void run()
	{
		try
		{
			// After a disconnect the loop ends only once wait is woken, by enqueue or clearQueue.
			while (owner.connected)
			{
				synchronized (queue)
				{
					// The whole queue is drained while holding the lock, so enqueue blocks while
					// writes are in progress. If the connection drops mid-drain, draining stops and
					// the rest stays queued.
					while (queue.size() > 0 && owner.connected)
					{
						if (owner.connected)
						{
							// Packets leave in arrival order, oldest first.
							final Packet packet = (Packet)queue.elementAt(0);
							queue.removeElementAt(0);

							SocketClient.writeMessage(owner, packet);
						}
					}

					try
					{
						// Also woken by clearQueue; the outer loop then checks connected again.
						queue.wait();
					}
					catch (final InterruptedException ex)
					{
					}
				}
			}
		}
		catch (final Exception ex)
		{
		}
	}

	public final void clearQueue()
	{
		synchronized (queue)
		{
			queue.removeAllElements();
			queue.notifyAll();
		}
	}
}
