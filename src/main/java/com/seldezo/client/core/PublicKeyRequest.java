/*
 * Fetches an RSA public key from a server for a contact's username, for a network address, or for
 * neither, in which case the request names no target. Each constructor queues at most one attempt.
 * buildPacket forms the get_public_key packet, and onParsed stores the validated key, the "clts"
 * timestamp or a not-found flag, then marks the dialogue done. The socket constructor reuses an
 * open socket and builds the message with buildMessageWithKey; the others open a new TCP
 * connection to the fallback server or the current supernode. Read and send failures set failed,
 * and cancel closes the connection kept by createConnection.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class PublicKeyRequest extends NetworkDialogueBase {
    /**
     * Проверять ли совпадение ника контакта с ником текущей учетной записи при сборке пакета
     */
    private boolean checkContact;

    /**
     * Ник контакта, ключ которого ищем
     */
    private final String username2;

    /**
     * Адрес контакта, ключ которого ищем
     */
    private final Endpoint address2;

    /**
     * Адрес сервера, на котором нужно искать контакт
     */
    private final Endpoint fallbackAddress;

    /**
     * "clts" из ответа
     */
    private long timestamp = -1;

    /**
     * Ответ от сервера о том, что контакт не найден
     */
    private boolean notFound;

    /**
     * Найденный ключ
     */
    private RsaKeyPublic publicKey;
    
    /**
     * Сокет, через который отправляется запрос
     */
    private final SocketTcp socket;

    /**
     * Текущее соединение
     */
    private TcpConnection connection;

    /**
     * Shared setup for the constructors that take no socket. The target server is the fallback if
     * one is given, otherwise the current supernode; if both are null, no attempt is queued. With
     * inheritFlags and a known supernode, the endpoint takes the supernode's temporary flag and
     * label; otherwise it is non-temporary and has no label. Example: a fallback with a temporary
     * current supernode and inheritFlags true gives a temporary endpoint at the fallback address.
     */
    private PublicKeyRequest(NetworkCoreEnvironment core, 
        String username,
        String authToken,
        String contactUsername,
        Endpoint contactAddress,
        Endpoint fallback,
        boolean inheritFlags) {
        super(core);
        socket = null;
        this.username = username;
        this.authToken = authToken;
        // Empty usernames become null, so buildPublicKeyRequest and getTargetDescription treat
        // them as absent.
        this.username2 = StringUtils.nullIfEmpty(contactUsername);
        this.address2 = contactAddress;
        this.fallbackAddress = fallback;
        Endpoint primaryAddress = core.getCurrentSupernode();
        Endpoint address = fallback != null ? fallback : primaryAddress;
        if (address != null) {
            Attempt attempt = new Attempt();
            if (inheritFlags && primaryAddress != null) {
                attempt.setContact(new Endpoint(address, primaryAddress.isTemporary(), primaryAddress.getLabel()));
            } else {
                attempt.setContact(new Endpoint(address, false, null));   
            }
            attempts.add(attempt);
        }
    }

    /**
     * Запрос ключа контакта по его нику
     *
     * @param core
     * @param contactUsername ник контакта
     * @param checkContact проверять ли совпадение ника контакта с ником текущей учетной записи
     * @param inheritFlags перенимать ли признаки основного адреса сервера
     */
    public PublicKeyRequest(NetworkCoreEnvironment core, String contactUsername, boolean checkContact, boolean inheritFlags) {
        this(core, core.getAccountId(), core.getAuthToken(), contactUsername, null, null, inheritFlags);
        // Set after chaining because the shared constructor does not take this flag; it is read
        // only in buildPacket.
        this.checkContact = checkContact;
    }

    /**
     * Запрос ключа контакта через уже открытый сокет
     *
     * @param core
     * @param contact
     * @param socket
     */
    public PublicKeyRequest(NetworkCoreEnvironment core, String contact, SocketTcp socket) {
        // Sets neither username nor authToken here and leaves checkContact false; the single
        // attempt targets the socket's address.
        super(core);
        this.socket = socket;
        this.username2 = StringUtils.nullIfEmpty(contact);
        this.address2 = null;
        this.fallbackAddress = null;
        attempts.add(new Attempt(socket.getTargetAddress()));
    }

    /**
     * Запрос ключа по сетевому адресу контакта
     *
     * @param core
     * @param contactAddress адрес контакта
     * @param fallback адрес сервера для запроса
     */
    public PublicKeyRequest(NetworkCoreEnvironment core, Endpoint contactAddress, Endpoint fallback) {
        // A lookup by address always inherits its flags from the current supernode.
        this(core, core.getAccountId(), core.getAuthToken(), null, contactAddress, fallback, true);
    }

    /**
     * Запрос ключа без ника и адреса контакта через указанный сервер
     *
     * @param core
     * @param fallback альтернативный адрес для поиска
     * @param inheritFlags перенимать ли признаки основного адреса сервера
     */
    public PublicKeyRequest(NetworkCoreEnvironment core, Endpoint fallback, boolean inheritFlags) {
        this(core, core.getAccountId(), core.getAuthToken(), null, null, fallback, inheritFlags);
    }

    /**
     * Содержимое запроса ключа по сетевому адресу, по нику или без них
     */
    public static byte[] buildPublicKeyRequest(String contactUsername, Endpoint endpoint) {
        // The address takes precedence: when both an address and a username are given, only "ip"
        // is sent. With neither, the command carries no target field.
        String s;
        if (endpoint != null) {
            s = "{\"command\":\"get_public_key\",\"ip\":" + JSONObject.quote(endpoint.getHost()) + "}";
        } else if (!ImageUtils.isNullOrEmpty(contactUsername)) {
            s = "{\"command\":\"get_public_key\",\"username\":" + JSONObject.quote(contactUsername) + "}";
        } else {
            s = "{\"command\":\"get_public_key\"}";
        }
        return StringHelper.getBytes(s);
    }

    /**
     * Короткое описание цели получения ключа для логгирования
     */
    private String getTargetDescription() {
        String target;
        if (address2 != null) {
            target = "sn " + address2.getHost();
        } else if (!ImageUtils.isNullOrEmpty(username2)) {
            target = username2;
        } else {
            // With no address and no username, the description names the server being asked: the
            // socket target, else the fallback, else the current supernode.
            Endpoint address = socket != null ? socket.getTargetAddress() : (fallbackAddress != null ? fallbackAddress : environment.getCurrentSupernode());
            target = "ls " + (address != null ? address.getHost() : "null");
        }
        return target;
    }

    @Override
    public int getRetryDelay() {
        return 20000;
    }

    @Override
    public Connection createConnection(Attempt task) {
        // The created connection is kept in a field so that cancel can close it.
        if (socket == null) {
            connection = new TcpConnection();
        } else {
            connection = new TcpConnection(socket);
        }
        return connection;
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        byte[] packet = null;
        Connection connection = task.connection;
        if (connection != null) {
            byte[] request = buildPublicKeyRequest(username2, address2);
            if (socket == null) {
                boolean needChallenge = false;
                // A challenge is requested only when checkContact is set, more than one supernode
                // address is known and the contact name equals the own account name, for example
                // two supernodes and a request for one's own key.
                if (checkContact) {
                    int contactCount = environment.getSupernodeAddresses().size();
                    needChallenge = contactCount > 1 && BaseContact2.namesEqual(environment.getAccountId(), username2);
                }
                packet = ProtocolMessages.buildPacket(true, request, username, connection.getAddress(),
                    connection.getLocalHost(), needChallenge, authToken, null, null, null, null, null, null, false, environment.getKeyPair());
            } else {
                // Requests over a socket go through buildMessageWithKey and never request a
                // challenge.
                packet = ProtocolMessages.buildMessageWithKey(true, request, username, connection.getAddress(),
                    connection.getLocalHost(), false, authToken, null, null, null, null, null, null, false, environment.getKeyPair());
            }
        }
        return packet;
    }

    @Override
    public void cancel() {
        // The base cancel runs first, then any connection opened by createConnection is closed.
        super.cancel();
        if (connection != null) {
            connection.closeConnection();
        }
    }

    @Override
    public void onConnectError(Attempt task) {
        // Only logs; unlike the read and send handlers, it neither sets failed nor calls the base
        // handler.
        LogHelper.logError("Failed to connect to [" +
            task.getContact() + "] to get a public key for " + getTargetDescription() +
            " (" + task.errorReason + ")");
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        if (parser != null && parser.getType() == 0) {
            try {
                String s = parser.getBodyString();
                JSONObject jo = new JSONObject(s);
                String error = jo.optString("error", "");
                if (error.length() == 0) {
                    // Ответ пришел без ошибки
                    String publicKeyString = jo.getString("public_key");
                    // A new key object from the crypto service is loaded from the string and kept
                    // only if it reports itself valid; timestamp is read only for a valid key and
                    // defaults to -1.
                    publicKey = ServiceLocator.getCrypto().getPublicKey();
                    publicKey.verifyString(publicKeyString);
                    if (!publicKey.isValid()) {
                        publicKey = null;
                        LogHelper.logError("Failed to deserialize public key for " + getTargetDescription() + " (" + s + ")");
                    } else {
                        timestamp = jo.optLong("clts", -1);
                    }
                } else {
                    // Any other error text leaves notFound false.
                    notFound = error.equalsIgnoreCase("not found");
                    LogHelper.logError("Failed to get public key for " +getTargetDescription() + " (" + error + ")");
                }
            } catch (Throwable e) {
                LogHelper.logException("Failed to parse public key response for " +
                    getTargetDescription(), e);
            }
        }
        // done is set in every case, including a missing parser or a non-zero type, so the
        // dialogue ends after one response whatever it contained.
        done = true;
    }

    @Override
    public void onReadError(Attempt task) {
        // failed is set before the base handler runs.
        failed = true;
        LogHelper.logError("Failed to read public key response for " +
            getTargetDescription());
        super.onReadError(task);
    }

    @Override
    public void onSendFailed(Attempt task) {
        failed = true;
        LogHelper.logError("Failed to send public key request for " +
            getTargetDescription());
        super.onSendFailed(task);
    }

    /**
     * "clts" из ответа
     */
    public long getTimestamp() {
        // Stays -1 unless a valid key was received, and is also -1 when "clts" was absent.
        return timestamp;
    }

    /**
     * Контакт не найден
     */
    public boolean isNotFound() {
        // True only when the server's error text was "not found", compared ignoring case.
        return notFound;
    }

    /**
     * Найденный публичный ключ
     */
    public RsaKeyPublic getPublicKey() {
        // Null unless a response carried a key that validated.
        return publicKey;
    }
}
