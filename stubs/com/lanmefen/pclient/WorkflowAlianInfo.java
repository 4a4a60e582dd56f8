// Stand-in for the maker's workflow client (com.lanmefen.pclient, not served): the address of a workflow server (the in-process engine ignores it).
package com.lanmefen.pclient;

public class WorkflowAlianInfo {
    String alias;
    String host;
    int port;

    public WorkflowAlianInfo(String alias, String host, int port) {
        this.alias = alias;
        this.host = host;
        this.port = port;
    }
}
