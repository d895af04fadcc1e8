package com.ixvotec.ipc;

/**
 * The caller side of an IPC request: getIPDId() names the handler that answers it.
 */
public interface IpcEndpoint {
    int getIPDId();
}
