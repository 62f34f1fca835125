/*
 * Lazily builds one Spring application context from an XML file on the classpath and hands out
 * four service beans looked up from it by name. Each bean is cached in its own static field, so
 * later calls return the same instance. All four getters share the single context field: the first
 * getter to run picks the configuration file, ingest or import, and every later getter reuses that
 * context. Any failure while loading the context, finding the bean or casting it is rethrown as a
 * ServiceException that wraps the cause.
 */
package esac.archive.ssa.console.helper;

import esac.archive.ssa.ingest.service.IngestManagementService;
import esac.archive.ssa.ingest.service.IngestService;
import esac.archive.ssa.ingest.service.err.ServiceException;
import esac.archive.ssa.simport.service.ImportManagementService;
import esac.archive.ssa.simport.service.ImportService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ServiceHelper {
	
	private static Log log = LogFactory.getLog(ServiceHelper.class);
	
	/**
	 * Created by whichever getter runs first and never replaced afterwards. A bean asked for later
	 * must therefore be defined in the file that was loaded first.
	 */
	private static ApplicationContext 		appContext;
	private static IngestManagementService  ingestManagementService;
	private static ImportManagementService  importManagementService;
	private static IngestService  			ingestService;
	private static ImportService			importService;

	
	public static IngestManagementService getIngestManagementService() 
			throws ServiceException{
		
		try{
			if (appContext == null)
				appContext = 
					new ClassPathXmlApplicationContext
						(new String[]{
							"esac/archive/ssa/console/helper/service-ingest-config.xml"
			                             });

			// The bean is looked up and cast only on the first successful call. After that the
			// cached instance is returned without touching the context.
			if (ingestManagementService == null)
				ingestManagementService =  
					(IngestManagementService)appContext.getBean("ingestManagementService");

			return ingestManagementService;

		}catch(Exception e){
			// Covers a missing or malformed XML resource, an unknown bean name and a wrong cast,
			// keeping the cause. Nothing is cached on failure, so if the context could not be
			// created, the next call tries to load it again.
			throw new ServiceException("ServiceHelper Exception", e);
		}
	}
	
	
	public static IngestService getIngestService() 
			throws ServiceException{
		
		try{
			if (appContext == null)
				appContext = 
					new ClassPathXmlApplicationContext
						(new String[]{
							"esac/archive/ssa/console/helper/service-ingest-config.xml"
			                             });

			if (ingestService == null)
				ingestService =  
					(IngestService)appContext.getBean("ingestService");

			return ingestService;

		}catch(Exception e){
			throw new ServiceException("ServiceHelper Exception", e);
		}
	}
	
	
	public static ImportManagementService getImportManagementService() 
			throws ServiceException{
		
		try{
			// Same shared field as the ingest getters. If one of those ran first, this file is not
			// loaded and the import bean is looked up in the context that already exists.
			if (appContext == null)
				appContext = 
					new ClassPathXmlApplicationContext
						(new String[]{
							"esac/archive/ssa/console/helper/service-import-config.xml"
			                             });

			if (importManagementService == null)
				importManagementService =  
					(ImportManagementService)appContext.getBean("importManagementService");

			return importManagementService;

		}catch(Exception e){
			throw new ServiceException("ServiceHelper Exception", e);
		}
	}
	
	
	public static ImportService getImportService() 
			throws ServiceException{
		
		try{
			if (appContext == null)
				appContext = 
					new ClassPathXmlApplicationContext
						(new String[]{
							"esac/archive/ssa/console/helper/service-import-config.xml"
			                             });

			if (importService == null)
				importService =  
					(ImportService)appContext.getBean("importService");

			return importService;

		}catch(Exception e){
			throw new ServiceException("ServiceHelper Exception", e);
		}
	}
}
