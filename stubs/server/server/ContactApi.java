package server;

/** Replacement server (test-only): contacts: friends, contacts, applications, blacklist, phonebook, invites */
public class ContactApi
{
    static void Register(ReplacementServer server, ReplacementServer.State state)
    {
    }
}
