package server;

/** Replacement server (test-only): the wallet host */
public class WalletApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
