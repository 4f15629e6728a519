// Stand-in for Jade, written for AtomCraft.
package snownee.jade.api.config;

public interface IPluginConfig {
}
