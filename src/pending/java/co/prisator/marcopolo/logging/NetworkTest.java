/*
 * Measures network quality by sending a fixed number of numbered, padded ping datagrams over UDP
 * to one echo host and timing the replies. run starts two threads that share one socket. One sends
 * a request every interval; the other blocks on receive and folds each reply or timeout into a
 * shared Results under the object's lock, recomputing the loss, round-trip and throughput figures
 * each time. A second connectivity broadcast, an active conversation in TransmissionManager, or a
 * send failure sets the shared _aborted flag, which ends both loops. The observer gets the results
 * only when a run ends without abort, and an instance runs at most once.
 */
package co.prisator.marcopolo.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.prisator.marcopolo.hbmx.TransmissionManager;
import co.prisator.marcopolo.utils.Crypto;
import co.prisator.marcopolo.utils.PhoneUtils;

import com.google.a.ab;
import com.google.a.ad;
import com.google.a.k;
import com.google.a.q;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkTest {
  static final Logger Log = LoggerFactory.getLogger(NetworkTest.class);

  private static k gson;

  static {
    q builder = new q();
    builder.b = true;
    // Doubles are serialized rounded to two decimal places
    gson = builder.a(Double.class, (ad<Double>) (value, type, context) -> {
      // valueOf goes through the decimal text of the double, so 0.125 becomes 0.13 with half-up
      // rounding.
      BigDecimal bd = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
      return new ab(bd);
    }).a();
  }

  private Context _context;
  Results _results;
  /**
   * Volatile because the connectivity receiver and both worker threads write it, and the loops
   * read it outside the lock.
   */
  volatile boolean _aborted = false;

  /**
   * Resolved when the instance is created, which is why the constructor declares
   * UnknownHostException.
   */
  private InetAddress _host = InetAddress.getByName("echo.service.example");
  private int _port = 9010;

  private int _expectedRequests;
  private int _nextSequenceNumber;
  private int _payloadSizeBytes;
  private int _requestInterval;
  private int _responseTimeout;

  private UUID _id = UUID.randomUUID();
  /**
   * Send time of the newest request; awaitingResponse measures the response timeout from it.
   */
  private long _latestRequestTimestamp;

  // Public Methods

  public NetworkTest(final Context context, int expectedRequests, int payloadSizeBytes,
                     int requestInterval, int responseTimeout) throws UnknownHostException {
    _expectedRequests = expectedRequests;
    _nextSequenceNumber = 1;
    _requestInterval = requestInterval;
    _responseTimeout = responseTimeout;
    _payloadSizeBytes = payloadSizeBytes;
    _context = context;
  }

  // Data Model

  private static class Request {
    @com.google.a.a.c_2(a = "op")
    String op = "ping";
    @com.google.a.a.c_2(a = "flow")
    UUID testId;
    @com.google.a.a.c_2(a = "sequence")
    int sequenceNumber;
    @com.google.a.a.c_2(a = "timestamp")
    long timestamp;
    @com.google.a.a.c_2(a = "data")
    String padding;

    String toMessage() {
      return gson.a(this);
    }
  }

  /**
   * Only the three mapped values are read from a reply; handleResponse uses all of them.
   */
  private static class Response {
    @com.google.a.a.c_2(a = "caller_timestamp")
    long requestTimestamp;
    @com.google.a.a.c_2(a = "received")
    int requestsAcknowledged;
    @com.google.a.a.c_2(a = "processing_nanos")
    long serverProcessingTime;

    static Response fromMessage(String message) {
      return gson.a(message, Response.class);
    }
  }

  public static class Results {
    String configuration = "";
    String context = "";
    String network = "";
    long transmitStartTime = 0;
    long transmitStopTime = 0;
    long bytesSent = 0;
    int requestsSent = 0;
    int responsesReceived = 0;
    int requestsAcknowledged = 0;
    /**
     * Starts at Long.MAX_VALUE so the first reply or timeout replaces it; with neither, that
     * sentinel is what toPropertyMap reports.
     */
    long roundTripTimeMinimum = Long.MAX_VALUE;
    long roundTripTimeMaximum = 0;
    double roundTripTimeMean = 0.0;
    long roundTripTimeCumulative = 0;
    double upstreamThroughput = 0.0;
    double upstreamPacketLoss = 0.0;
    double downstreamPacketLoss = 0.0;
    double roundTripPacketLoss = 0.0;

    Map<String, String> toPropertyMap() {
      Map<String, String> properties = new HashMap<>();
      properties.put("Configuration", configuration);
      properties.put("Network", network);
      properties.put("TransmitTimeElapsed_ms", Long.toString(transmitStopTime - transmitStartTime));
      properties.put("RequestsSent", Integer.toString(requestsSent));
      properties.put("RequestsAcknowledged", Integer.toString(requestsAcknowledged));
      properties.put("ResponsesReceived", Integer.toString(responsesReceived));
      properties.put("RoundTripTimeMin_ms", Long.toString(roundTripTimeMinimum));
      properties.put("RoundTripTimeMax_ms", Long.toString(roundTripTimeMaximum));
      // Locale.US keeps the decimal separator a period whatever the device locale is.
      properties.put("RoundTripTimeMean_ms", String.format(Locale.US, "%.2f", roundTripTimeMean));
      properties.put("PacketLossRoundTrip", String.format(Locale.US, "%.2f", roundTripPacketLoss));
      properties.put("PacketLossUp", String.format(Locale.US, "%.2f", upstreamPacketLoss));
      properties.put("PacketLossDown", String.format(Locale.US, "%.2f", downstreamPacketLoss));
      properties.put("ThroughputUp_kbps", String.format(Locale.US, "%.2f", upstreamThroughput));
      return properties;
    }

    @Override
    public String toString() {
      return gson.a(this);
    }
  }

  public interface ResultsObserver {
    void observe(Results results);
  }

  // Private Methods

  private boolean hasMoreRequests() {
    // Sequence numbers start at 1, so with expectedRequests 3 this is true for 1, 2 and 3, then
    // false.
    return _nextSequenceNumber <= _expectedRequests && !_aborted;
  }

  private synchronized boolean awaitingResponse() {
    // The server's cumulative count of received requests stands in for how many are still
    // outstanding.
    boolean hasOutstandingRequest = _results.requestsAcknowledged < _expectedRequests;
    boolean isWithinTimeout = _latestRequestTimestamp + _responseTimeout
        > System.currentTimeMillis();
    // The receiver keeps waiting while requests remain to be sent, or while some are
    // unacknowledged and the newest was sent less than responseTimeout ago. With a 2000 ms timeout
    // and the last send at t, it stops at t+2000 unless acknowledgements reach expectedRequests
    // first.
    return (hasMoreRequests() || hasOutstandingRequest && isWithinTimeout) && !_aborted;
  }

  private synchronized Request nextRequest() {
    // Counted before the datagram goes out, so a request whose send then fails still counts as
    // sent.
    _results.requestsSent++;
    Request request = new Request();
    request.testId = _id;
    request.sequenceNumber = _nextSequenceNumber++;
    request.timestamp = _latestRequestTimestamp = System.currentTimeMillis();
    // Zero-padded formatting of 0 to the payload width: a payload size of 4 gives "0000".
    request.padding = String.format("%0" + _payloadSizeBytes + "d", 0);
    return request;
  }

  private synchronized void handleResponse(Response response) {
    _results.responsesReceived++;
    // Takes the larger count so that an older reply arriving late cannot lower the server's
    // cumulative count.
    _results.requestsAcknowledged = Math.max(_results.requestsAcknowledged,
        response.requestsAcknowledged
    );
    long serverProcessingTime = TimeUnit.MILLISECONDS
        .convert(response.serverProcessingTime, TimeUnit.NANOSECONDS);
    // Round trip excludes server time: sent at 1000, received at 1150 and 20000000 ns of
    // processing (20 ms) gives 130 ms.
    long timeElapsed = System.currentTimeMillis() - response.requestTimestamp - serverProcessingTime;
    _results.roundTripTimeMinimum = Math.min(_results.roundTripTimeMinimum, timeElapsed);
    _results.roundTripTimeMaximum = Math.max(_results.roundTripTimeMaximum, timeElapsed);
    _results.roundTripTimeCumulative += timeElapsed;
    updateDerivedResults();
  }

  /**
   * A timeout is counted as a round trip of exactly responseTimeout, but responsesReceived does
   * not change.
   */
  private synchronized void handleTimeout() {
    _results.roundTripTimeMinimum = Math.min(_results.roundTripTimeMinimum, _responseTimeout);
    _results.roundTripTimeMaximum = Math.max(_results.roundTripTimeMaximum, _responseTimeout);
    _results.roundTripTimeCumulative += _responseTimeout;
    updateDerivedResults();
  }

  /**
   * Not synchronized itself; both callers hold the object's lock, and any new caller must too.
   */
  private void updateDerivedResults() {
    if (_results.requestsSent > 0) {
      // Example: 10 sent, 8 acknowledged and 6 received gives 0.2 up, 0.25 down and 0.4 round-trip
      // loss.
      _results.upstreamPacketLoss = (double) (_results.requestsSent - _results.requestsAcknowledged)
          / _results.requestsSent;
    }
    if (_results.responsesReceived > 0) {
      _results.roundTripTimeMean = (double) _results.roundTripTimeCumulative
          / _results.responsesReceived;
    }
    if (_results.requestsAcknowledged > 0) {
      _results.downstreamPacketLoss = (double) (_results.requestsAcknowledged
          - _results.responsesReceived) / _results.requestsAcknowledged;
    }
    _results.roundTripPacketLoss = _results.requestsSent == 0 ? 0.0 :
        (double) (_results.requestsSent - _results.responsesReceived) / _results
            .requestsSent;
    // The span runs from the first send to the last plus half the mean round trip, and its inputs
    // are currentTimeMillis values.
    double deltaTimeSeconds = _results.transmitStopTime - _results.transmitStartTime
        + 0.5 * _results.roundTripTimeMean;
    double averageBitsPerRequest = _results.requestsSent == 0 ? 0.0
        : ((_results.bytesSent << 3) / _results.requestsSent);
    _results.upstreamThroughput = deltaTimeSeconds != 0.0 ? averageBitsPerRequest
        * _results.requestsAcknowledged / deltaTimeSeconds : 0.0;
  }

  private int send(DatagramSocket socket, Request request)
      throws IOException, GeneralSecurityException {
    // The request text is passed through Crypto.encryptAES, and the returned byte count feeds
    // bytesSent.
    byte[] encryptedRequest = Crypto.encryptAES(request.toMessage().getBytes());
    socket.send(new DatagramPacket(encryptedRequest, encryptedRequest.length, _host, _port));
    return encryptedRequest.length;
  }

  private Response receive(DatagramSocket socket) throws IOException {
    // A datagram longer than 1000 bytes is cut to the buffer size by receive before parsing.
    byte[] buf = new byte[1000];
    DatagramPacket packet = new DatagramPacket(buf, buf.length);
    socket.receive(packet);
    // Only the received length is decoded, using the platform default charset.
    return Response.fromMessage(new String(buf, 0, packet.getLength()));
  }

  private BroadcastReceiver registerForConnectivityEvents() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      NetworkInfo network = null;

      @Override
      public void onReceive(Context context, Intent intent) {
        // The first broadcast records the current network, and any broadcast after that aborts the
        // measurement.
        if (network != null) {
          Log.info("Network changed while measuring network quality.");
          _aborted = true;
        } else {
          ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
              .CONNECTIVITY_SERVICE);
          network = cm.getActiveNetworkInfo();
          // With no active network the run is aborted before any result is reported.
          if (network == null) {
            Log.info("No network available for measuring network quality.");
            _aborted = true;
          } else {
            int networkType = network.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
              _results.network = "WiFi";
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
              _results.network = PhoneUtils.getNetworkType(context).toString();
            } else {
              _results.network = "Other";
            }
          }
        }
      }
    };
    _context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    return receiver;
  }

  // Network

  public synchronized void run(final ResultsObserver observer) throws IOException {
    // A second call finds _results already set and returns, so the object cannot be reused.
    if (_results != null) {
      Log.info("Aborting network quality measurement (already run).");
      return;
    }

    _results = new Results();
    _results.configuration = String.format(Locale.US, "ExpectedRequests=%d; PayloadSizeBytes=%d; " +
            "RequestInterval=%d; ResponseTimeout=%d", _expectedRequests,
        _payloadSizeBytes, _requestInterval, _responseTimeout
    );
    _results.context = "Idle";
    Log.info("Measuring network quality: {}", _results.configuration);

    DatagramSocket socket = new DatagramSocket();
    // The receive timeout equals the response timeout, so a blocked receive wakes and becomes
    // handleTimeout.
    socket.setSoTimeout(_responseTimeout);
    BroadcastReceiver receiver = registerForConnectivityEvents();

    // Transmit Requests
    new Thread(() -> {
      _results.transmitStartTime = System.currentTimeMillis();
      while (hasMoreRequests()) {
        // Checked before every send, so a conversation starting mid-run stops transmission and
        // marks the run aborted.
        if (TransmissionManager.getInstance().inActiveConversation()) {
          // If an active conversation started, stop sending
          _aborted = true;
          break;
        }
        try {
          int bytesSent = send(socket, nextRequest());
          // The lock is taken because the receiving thread reads these fields in
          // updateDerivedResults.
          synchronized (NetworkTest.this) {
            _results.bytesSent += bytesSent;
            _results.transmitStopTime = System.currentTimeMillis();
          }
          Thread.sleep(_requestInterval);
        } catch (InterruptedException ie) {
          _results.transmitStopTime = System.currentTimeMillis();
          _aborted = true;
          // Restores the interrupt status that catching InterruptedException cleared.
          Thread.currentThread().interrupt();
          break;
        } catch (IOException | GeneralSecurityException e) {
          _results.transmitStopTime = System.currentTimeMillis();
          Log.info("Failed sending network measurement request: " + e.getMessage());
          _aborted = true;
          break;
        }
      }
    }).start();

    // Receive Responses
    new Thread(() -> {
      try {
        // handleResponse and handleTimeout each update results under the lock while the sender is
        // still running.
        while (awaitingResponse()) {
          try {
            handleResponse(receive(socket));
          } catch (SocketTimeoutException e) {
            handleTimeout();
          } catch (IOException e) {
            // Other receive errors are only logged, and the loop keeps going until
            // awaitingResponse is false.
            Log.info("Failed receiving network measurement response: " + e.getMessage());
          }
        }
      } finally {
        // Runs even if a handler throws, so the receiver is unregistered and the socket released
        // on every exit.
        _context.unregisterReceiver(receiver);
        socket.close();
      }

      // An aborted run only logs, and the observer is never called for it.
      if (_aborted) {
        Log.info("Aborted measuring network quality.");
      } else {
        Log.info("Done measuring network quality.");
        observer.observe(_results);
      }
    }).start();
  }
}
