package com.calvelio.oneclick.model.blob;

import java.util.ArrayList;

/**
 * A concrete list type lets Gson resolve BlobInfo elements without a TypeToken.
 */
@SuppressWarnings("serial")
public class BlobInfos extends ArrayList<BlobInfo>
{
}
