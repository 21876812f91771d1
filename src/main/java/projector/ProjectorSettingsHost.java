package projector;

/**
 * What the projector settings screen is told when the user picks a device.
 */
public class ProjectorSettingsHost {

    public interface DeviceSelectListener {
        /** address is ip:port. */
        void onDeviceSelected(String address);
    }
}
