/*
 * Builds a panel with a CardLayout holding three cards: an initial card, one for import and one
 * for ingest. It switches the visible card by name. The import and ingest cards are registered
 * under the ServerSplitPane constants, which are also the tree's leaf labels, so a tree selection
 * maps straight onto a card.
 */
package esac.archive.ssa.console.panel;

import esac.archive.ssa.console.MonitoringConsole;
import esac.archive.ssa.console.card.ImportCardPanel;
import esac.archive.ssa.console.card.IngestCardPanel;
import esac.archive.ssa.console.card.InitialCardPanel;

import java.awt.CardLayout;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CardLayoutPanel {
	
	private static Log LOG = LogFactory.getLog(CardLayoutPanel.class);

	private JPanel cardsPanel;
	private MonitoringConsole monitoringConsole;
	
	public CardLayoutPanel(MonitoringConsole monitoringConsole){
		this.monitoringConsole = monitoringConsole;
	}
	
	public JPanel build(){
		
		// Build CardLayout panel...
		cardsPanel = new JPanel(new CardLayout());
		
		// cardsPanel is already assigned at this point. This matters because the import and ingest
		// builders pass it to their card panels.
		JPanel initialCard = buildInitialCard();
		JPanel importCard = buildImportCard();
		JPanel ingestCard = buildIngestCard();
		
		// Added first, so CardLayout shows this card until showCard selects another one.
		cardsPanel.add(initialCard, "Initial Card Panel");
		cardsPanel.add(importCard, ServerSplitPane.IMPORT_PROCESS_TEXT);
		cardsPanel.add(ingestCard, ServerSplitPane.INGEST_PROCESS_TEXT);
		
		return cardsPanel;
	}
	
	public void showCard(String cardName){
		LOG.debug("CardLayoutPanel.showCard(" + cardName + ")");
		
		// If build has not run yet, the cards are built first so that the layout cast below has a
		// panel to act on.
		if (cardsPanel == null)
			cardsPanel = build();

		CardLayout cl = (CardLayout)cardsPanel.getLayout();
		cl.show(cardsPanel, cardName);
	}
	
	private JPanel buildInitialCard(){
		InitialCardPanel initialPanel = new InitialCardPanel();
		return initialPanel.build();
	}
	
	private JPanel buildImportCard(){
		ImportCardPanel importPanel  = new ImportCardPanel(monitoringConsole, cardsPanel);
		return importPanel.build();
	}

	private JPanel buildIngestCard(){
		IngestCardPanel ingestPanel  = new IngestCardPanel(monitoringConsole, cardsPanel);
		return ingestPanel.build();
	}
}
