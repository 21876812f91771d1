/*
 * Finds projectors on the LAN by sending a UDP datagram to the address in the projector.search
 * setting, then collects the answers into a list shared with the caller. search blocks the calling
 * thread and can throw IOException if the host cannot be resolved or the send fails. found
 * replaces any entry with the same ip:port, so the list holds one Device per address, with the
 * newest name and time.
 */
package com.elnoren.mobile.projector.pptprojector;

import com.elnoren.mobile.projector.Device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the LAN for projectors: one datagram "SEARCH" to the search address (the setting
 * projector.search, host:port; the broadcast address by default), then, for a second, each answer
 * "name\nport" is a projector, added to the devices or refreshed.
 */
public class DeviceSearcher {
    private final List<Device> devices;

    public DeviceSearcher(List<Device> devices) {
        this.devices = devices;
    }

    public void search() throws IOException {
        String[] target = System.getProperty("projector.search", "255.255.255.255:7001").split(":");
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // The timeout applies to each receive, so every answer restarts the one-second wait.
            // The loop ends once a full second passes with no answer.
            socket.setSoTimeout(1000);
            byte[] ask = "SEARCH".getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName(target[0]), Integer.parseInt(target[1])));
            // Answers longer than 256 bytes are cut at that length; the same buffer is reused for
            // each answer.
            byte[] buffer = new byte[256];
            while (true) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    return;
                }
                String[] parts = new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8).split("\n");
                // Answers without a second line, or with a port that is not a number, are skipped
                // and not reported.
                if (parts.length < 2) {
                    continue;
                }
                int port;
                try {
                    port = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                found(new Device(parts[0], answer.getAddress().getHostAddress(), port));
            }
        }
    }

    private void found(Device device) {
        // The list is locked while stale entries are removed and the new one is added.
        synchronized (devices) {
            Iterator<Device> iterator = devices.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAddress().equals(device.getAddress())) {
                    iterator.remove();
                }
            }
            devices.add(device);
        }
    }
}
