// Stand-in for Minecraft's folder pack (see README): files under <folder>/data/<namespace>/<path>/.
package net.minecraft.server.packs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class PathPackResources implements PackResources {
	private final Path data;

	public PathPackResources(Path folder) {
		this.data = folder.resolve("data");
	}

	public Set<String> m_5698_(PackType type) {
		try (Stream<Path> namespaces = Files.list(data)) {
			// Takes every folder name, where Minecraft skips names that are not valid namespaces.
			return namespaces.map(namespace -> namespace.getFileName().toString()).collect(Collectors.toSet());
		} catch (IOException e) {
			return Set.of();
		}
	}

	public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
		Path root = data.resolve(namespace);
		try (Stream<Path> files = Files.walk(root.resolve(path))) {
			files.filter(Files::isRegularFile).forEach(file -> output.accept(new ResourceLocation(namespace, root.relativize(file).toString().replace('\\', '/')),
					() -> Files.newInputStream(file)));
		} catch (IOException e) {
			// no such folder in this pack: nothing to list
		}
	}
}
